package com.fenlatec.zh.bean.home;

import java.util.List;

import lombok.Data;

/**
 * The gift list of config/resource, also cached as JSON under the "gift" setting.
 */
@Data
public class GiftListResult {
    private Res res;

    @Data
    public static class Res {
        private List<Gift> gifts;
    }
}
