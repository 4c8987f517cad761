package com.fenlatec.zh.chat.view;

/**
 * Clicks of the chat screen's title bar and of the message cards.
 */
public interface OnChatViewClickListener {
    void onTitleRightClick();

    void onBackPressed();

    void onUserInfoClick(String userId);

    void onMyInfoClick();

    void onShowIntimacy();

    void onVoiceCall();

    void onVideoCall();
}
