/*
 * Holds a single double coin amount, with Lombok-generated accessors.
 */
package com.fenlatec.zh.bean;

import lombok.Data;

@Data
public class UserCoin {
    private double coin;
}
