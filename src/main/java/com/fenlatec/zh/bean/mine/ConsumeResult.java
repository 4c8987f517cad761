package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class ConsumeResult {

    @Data
    public static class Charge {
    }

    @Data
    public static class Res {
    }
}
