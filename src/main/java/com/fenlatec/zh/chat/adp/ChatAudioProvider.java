/*
 * Renders voice messages (MSG_TYPE_AUDIO) with the audio row layout. ChatContentProvider puts the
 * message text into tv_content.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A voice message. */
public class ChatAudioProvider extends ChatContentProvider {

    public ChatAudioProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, MSG_TYPE_AUDIO, R.layout.item_chat_audio);
    }
}
