/*
 * Lombok data holder of a room's play status, room id and pull stream string.
 */
package com.fenlatec.zh.live.bean;

import lombok.Data;

@Data
public class Room {
    private int playStatus;
    private int roomId;
    private String pullStream;
}
