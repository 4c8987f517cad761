/*
 * Serializable pair of a start flag and a live list entry, with accessors generated by Lombok.
 */
package com.fenlatec.zh.live.bean;

import com.fenlatec.zh.bean.live.LiveListBean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveModel implements Serializable {
    private int startFlag;
    private LiveListBean.ListBean startingLive;
}
