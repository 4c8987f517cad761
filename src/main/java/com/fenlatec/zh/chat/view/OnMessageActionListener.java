package com.fenlatec.zh.chat.view;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * What ChatView reports while it loads, sends and receives messages; by default nothing is done.
 */
public interface OnMessageActionListener {
    default void markC2CMessageAsRead(boolean isFirst) {
    }

    default void onLoadMessageEnd(boolean isFirst, boolean isEnd) {
    }

    /** ChatView.STATUS_SEND_NORMAL sends, STATUS_SEND_NO drops, a rejection type keeps it local. */
    default int onPreSendMessage(MessageInfo info) {
        return ChatView.STATUS_SEND_NORMAL;
    }

    default void onStartSend() {
    }

    default boolean isFirstMsg(MessageInfo info) {
        return false;
    }

    void sendMessageError(int code, String desc);

    default void sendMessageSuccess(MessageInfo info) {
    }

    default void sendToLocalStorage(MessageInfo info, int type) {
    }

    default void onReceiveMessage(MessageInfo info) {
    }
}
