package com.fenlatec.zh.live.bean.msg;

import lombok.Data;

/** One line of a room's chat list: type 0 a chat message, 4 a system tip. */
@Data
public class TCChatEntity {
    private String senderName;
    private String sendAvatar;
    private String content;
    private int type;
}
