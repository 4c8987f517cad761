/*
 * Lombok data holder of a flag string and an int withholdCoin count.
 */
package com.fenlatec.zh.live.bean;

import lombok.Data;

@Data
public class PayReuslt {
    private String flag;
    private int withholdCoin;
}
