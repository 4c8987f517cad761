/*
 * Binds the CustomCupidType view type to the item_chat_cupid layout; the text and the bubble side
 * come from the shared content row unchanged.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Custom type "105". */
public class ChatCupidProvider extends ChatContentProvider {

    public ChatCupidProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomCupidType, R.layout.item_chat_cupid);
    }
}
