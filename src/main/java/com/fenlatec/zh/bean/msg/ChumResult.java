/*
 * One chum row: user id, nickname, icon and a double sweet value. Res wraps the list of rows.
 */
package com.fenlatec.zh.bean.msg;

import java.util.List;

import lombok.Data;

@Data
public class ChumResult {
    private int userId;
    private String nickName;
    private String icon;
    private double sweet;

    @Data
    public static class Res {
        private List<ChumResult> list;
    }
}
