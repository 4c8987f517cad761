/*
 * Lombok data holder of one user's id, nickname and head image string; WatchBean lists these.
 */
package com.fenlatec.zh.live.bean;

import lombok.Data;

@Data
public class PushInfo {
    private String userId;
    private String nickname;
    private String headImg;
}
