/*
 * Empty outer class with an empty nested Rule class, both Lombok @Data.
 */
package com.fenlatec.zh.bean;

import lombok.Data;

@Data
public class WithdrawRule {

    @Data
    public static class Rule {
    }
}
