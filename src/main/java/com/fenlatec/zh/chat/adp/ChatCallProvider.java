/*
 * Renders call records (MSG_TYPE_CALL) with the call row layout. ChatContentProvider fills
 * tv_content and aligns bubbles.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A call record: its result or length. */
public class ChatCallProvider extends ChatContentProvider {

    public ChatCallProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, MSG_TYPE_CALL, R.layout.item_chat_call);
    }
}
