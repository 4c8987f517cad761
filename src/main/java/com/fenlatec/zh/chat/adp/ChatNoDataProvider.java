/*
 * Binds the CustomNo view type to item_chat_nodata and shows only the message's extra text.
 */
package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A message this list has no row for: its summary text only. */
public class ChatNoDataProvider extends ChatContentProvider {

    public ChatNoDataProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomNo, R.layout.item_chat_nodata);
    }

    @Override
    protected CharSequence text(MessageInfo data) {
        // A null extra gives an empty row instead of the text "null" that String.valueOf would
        // produce.
        return data.getExtra() == null ? "" : data.getExtra().toString();
    }
}
