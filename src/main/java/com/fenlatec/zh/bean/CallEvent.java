package com.fenlatec.zh.bean;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * EventBus event posted by the call screen after a gift message sent during a call (sent or failed).
 */
public class CallEvent {
    public final MessageInfo messageInfo;
    public final String myId;
    public final String peerId;

    public CallEvent(MessageInfo messageInfo, String myId, String peerId) {
        this.messageInfo = messageInfo;
        this.myId = myId;
        this.peerId = peerId;
    }
}
