package com.fenlatec.zh.bean;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * EventBus event posted by the call screen after a gift message sent during a call (sent or failed).
 * No screen reads its contents.
 */
public class CallEvent {
    public CallEvent(MessageInfo messageInfo, String myId, String peerId) {
    }
}
