/*
 * Empty outer class with an empty nested Task class, both @Data.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class TaskResult {

    @Data
    public static class Task {
    }
}
