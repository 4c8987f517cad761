package com.fenlatec.zh.live.bean;

/** An anchor of a room, as the room listener names it (link-mic and PK events, never raised here). */
public class AnchorInfo {
}
