/*
 * Empty outer class whose nested UserValue holds a float cowry and an int coin.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class UserValueResult {

    @Data
    public static class UserValue {
        private float cowry;
        private int coin;
    }
}
