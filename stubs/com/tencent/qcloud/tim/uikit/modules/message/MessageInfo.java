// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): a message as a chat list shows it.
// extra = the text to show (the text itself, or "[图片]", "[礼物]", "[自定义消息]", a call record);
// msgTime in seconds. Equality is identity, as list positions are found by it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_CUSTOM = 128;
    /** A call record (rejected, cancelled, not answered, busy, or ended with its length). */
    public static final int MSG_TYPE_CALL = 1281;

    public static final int MSG_STATUS_NORMAL = 0;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private String id = UUID.randomUUID().toString();
    private V2TIMMessage timMessage;
    private int msgType;
    private int status = MSG_STATUS_NORMAL;
    private boolean self;
    private boolean read;
    private Object extra;
    private String fromUser;
    private long msgTime;
    private String dataPath;
}
