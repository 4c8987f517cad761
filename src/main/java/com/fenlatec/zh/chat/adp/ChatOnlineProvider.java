/*
 * Binds the CustomOnline view type to the item_chat_online layout; the text and the bubble side
 * come from the shared content row.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Custom type "136": the peer came online. */
public class ChatOnlineProvider extends ChatContentProvider {

    public ChatOnlineProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomOnline, R.layout.item_chat_online);
    }
}
