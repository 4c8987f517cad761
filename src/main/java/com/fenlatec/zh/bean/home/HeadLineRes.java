/*
 * Empty outer class holding an empty nested Res class, both Lombok @Data.
 */
package com.fenlatec.zh.bean.home;

import lombok.Data;

@Data
public class HeadLineRes {

    @Data
    public static class Res {
    }
}
