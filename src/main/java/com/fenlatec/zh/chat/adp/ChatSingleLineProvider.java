/*
 * Pairs the CustomSingLineClick view type with the item_chat_single_line layout; its text and
 * placement come from the shared content row unchanged.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A one-line notice (MsgUtils.singLineHasClick). */
public class ChatSingleLineProvider extends ChatContentProvider {

    public ChatSingleLineProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomSingLineClick, R.layout.item_chat_single_line);
    }
}
