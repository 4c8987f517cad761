package com.fenlatec.zh.live.bean;

/** A viewer of a room, as the room listener names it. */
public class AudienceInfo {
}
