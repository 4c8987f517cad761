package com.fenlatec.zh.bean.dynamic;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A preset gift quantity with its wording, e.g. 520 我爱你.
 */
@Data
@AllArgsConstructor
public class SelectItemBean {
    private int number;
    private String label;
}
