/*
 * Pairs the CustomTowLineClick view type with the item_chat_two_line layout; the text and bubble
 * side come from the shared content row.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A two-line notice (MsgUtils.twoLineHasClick). */
public class ChatTowLineProvider extends ChatContentProvider {

    public ChatTowLineProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomTowLineClick, R.layout.item_chat_two_line);
    }
}
