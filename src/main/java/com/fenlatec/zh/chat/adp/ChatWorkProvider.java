/*
 * Binds the CustomWorkType view type to the item_chat_work layout; the shared content row fills
 * tv_content and places the bubble.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Custom type "7". */
public class ChatWorkProvider extends ChatContentProvider {

    public ChatWorkProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomWorkType, R.layout.item_chat_work);
    }
}
