/*
 * Binds the CustomSystemType view type to the item_chat_system layout; the shared content row
 * supplies the text and the bubble side.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Custom types above 1000: system notices. */
public class ChatSystemProvider extends ChatContentProvider {

    public ChatSystemProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomSystemType, R.layout.item_chat_system);
    }
}
