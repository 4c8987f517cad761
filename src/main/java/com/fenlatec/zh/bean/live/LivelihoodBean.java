/*
 * Holds an entertainment flag, play start and end strings, and a live config id.
 */
package com.fenlatec.zh.bean.live;

import lombok.Data;

@Data
public class LivelihoodBean {
    private int entertainmentFlag;
    private String playStartTime;
    private String playEndTime;
    private int liveConfigId;
}
