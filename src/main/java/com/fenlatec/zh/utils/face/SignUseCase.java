package com.fenlatec.zh.utils.face;

import lombok.Data;

public class SignUseCase {

    public static class SignResponce {

        @Data
        public static class SignRes {
        }
    }
}
