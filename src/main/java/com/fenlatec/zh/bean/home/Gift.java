package com.fenlatec.zh.bean.home;

import lombok.Data;

/**
 * A gift of the gift panel (config/resource); select marks the one picked in the panel.
 */
@Data
public class Gift {
    private int giftId;
    private String giftName;
    private String giftIcon;
    private int giftValue;
    private boolean select;
}
