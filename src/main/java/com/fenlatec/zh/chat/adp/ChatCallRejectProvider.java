/*
 * Renders CustomReject rows with the call-reject layout. ChatContentProvider fills tv_content with
 * the custom message's content or the message text.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Custom types "109", "113", "118", "122": a refused call. */
public class ChatCallRejectProvider extends ChatContentProvider {

    public ChatCallRejectProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomReject, R.layout.item_chat_call_reject);
    }
}
