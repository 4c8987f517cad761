package com.fenlatec.zh.login;

import lombok.Data;

@Data
public class CommonResult {

    @Data
    public static class SweetData {
        private double sweet;
        private int onlineStatus;
        private int timeStatus;
    }
}
