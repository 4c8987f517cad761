/*
 * Charge is one recharge package: product id, coin count, price string and description. Res
 * carries the list of packages that adapters display and UserManager stores.
 */
package com.fenlatec.zh.bean.mine;

import java.util.List;

import lombok.Data;

@Data
public class ConsumeResult {

    @Data
    public static class Charge {
        private String productId;
        private int coin;
        private String price;
        private String des;
    }

    @Data
    public static class Res {
        private List<Charge> charge;
    }
}
