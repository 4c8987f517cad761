/*
 * One viewer row: user id, nickname and icon. Res wraps a count plus the list of rows that
 * FootprintActivity displays.
 */
package com.fenlatec.zh.bean.home;

import java.util.List;

import lombok.Data;

@Data
public class Footprint {
    private int userId;
    private String nickName;
    private String icon;

    @Data
    public static class Res {
        private int count;
        private List<Footprint> list;
    }
}
