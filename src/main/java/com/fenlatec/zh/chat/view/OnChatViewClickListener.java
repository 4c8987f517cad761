package com.fenlatec.zh.chat.view;

/**
 * Clicks of the chat screen's title bar and of the message cards; by default nothing is done.
 */
public interface OnChatViewClickListener {
    default void onTitleRightClick() {
    }

    void onBackPressed();

    default void onUserInfoClick(String userId) {
    }

    default void onMyInfoClick() {
    }

    default void onShowIntimacy() {
    }

    default void onVoiceCall() {
    }

    default void onVideoCall() {
    }
}
