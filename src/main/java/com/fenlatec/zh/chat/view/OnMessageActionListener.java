package com.fenlatec.zh.chat.view;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * What ChatView reports while it loads, sends and receives messages.
 */
public interface OnMessageActionListener {
    void markC2CMessageAsRead(boolean isFirst);

    void onLoadMessageEnd(boolean isFirst, boolean isEnd);

    /** ChatView.STATUS_SEND_NORMAL sends, STATUS_SEND_NO drops, a rejection type keeps it local. */
    int onPreSendMessage(MessageInfo info);

    void onStartSend();

    boolean isFirstMsg(MessageInfo info);

    void sendMessageError(int code, String desc);

    void sendMessageSuccess(MessageInfo info);

    void sendToLocalStorage(MessageInfo info, int type);

    void onReceiveMessage(MessageInfo info);
}
