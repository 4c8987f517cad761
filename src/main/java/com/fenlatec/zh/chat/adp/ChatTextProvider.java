/*
 * Binds text messages to item_chat_text, adding a fail marker to the shared content row based on
 * send status and local custom data.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.ChatView;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A text message; "!" beside it when it failed or the review kept it back. */
public class ChatTextProvider extends ChatContentProvider {

    public ChatTextProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, MSG_TYPE_TEXT, R.layout.item_chat_text);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageInfo data) {
        super.convert(holder, data);
        // tv_fail is gone only when the message did not fail to send and its local custom data
        // differs from ChatView.Sensitive; either condition alone shows it.
        holder.setGone(R.id.tv_fail, data.getStatus() != MessageInfo.MSG_STATUS_SEND_FAIL
                && !ChatView.Sensitive.equals(data.getTimMessage().getLocalCustomData()));
    }
}
