package com.fenlatec.zh.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One earnings category: its name, its total and the latest change (may be negative or zero).
 */
@Data
@AllArgsConstructor
public class Integral {
    private String name;
    private int integral;
    private int change;
}
