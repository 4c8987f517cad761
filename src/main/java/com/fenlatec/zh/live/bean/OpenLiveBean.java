/*
 * Lombok data holder pairing an int room id with a push stream string.
 */
package com.fenlatec.zh.live.bean;

import lombok.Data;

@Data
public class OpenLiveBean {
    private int roomId;
    private String pushStream;
}
