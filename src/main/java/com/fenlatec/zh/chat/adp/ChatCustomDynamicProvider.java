/*
 * Registers the CustomDynamic view type with the item_chat_dynamic layout; the shared content row
 * fills tv_content and places the bubble without changes.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Custom type "3": a post of the peer. */
public class ChatCustomDynamicProvider extends ChatContentProvider {

    public ChatCustomDynamicProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomDynamic, R.layout.item_chat_dynamic);
    }
}
