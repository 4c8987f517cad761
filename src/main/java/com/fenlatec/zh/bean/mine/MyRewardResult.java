/*
 * Empty outer class wrapping an empty nested MyReward, both Lombok @Data.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class MyRewardResult {

    @Data
    public static class MyReward {
    }
}
