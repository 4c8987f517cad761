/*
 * Pairs the CustomTextType view type with the item_chat_custom_text layout; a custom message's
 * content becomes the row text through the shared content row.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A custom message shown as plain text (MsgUtils.textType). */
public class ChatCustomTextProvider extends ChatContentProvider {

    public ChatCustomTextProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomTextType, R.layout.item_chat_custom_text);
    }
}
