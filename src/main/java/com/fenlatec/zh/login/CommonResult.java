package com.fenlatec.zh.login;

import lombok.Data;

@Data
public class CommonResult {

    @Data
    public static class SweetData {
        private double sweet;
        private int onlineStatus;
        private int timeStatus;
        private int coin;
        private int userCoin;
        private int oppositeCoin;
        private int taskId;
        private int taskCoin;
        private int accostReplyCowry;
    }
}
