/*
 * Draws the peer card row from the chat's ChatInfo rather than from the message, so every such row
 * shows the same name and logo, those of the chat's peer.
 */
package com.fenlatec.zh.chat.adp;

import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** The card of the chat's peer at the top of a short history (msgType 1280). */
public class ChatCustomUserProvider extends BaseChatProvider {

    public ChatCustomUserProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo);
    }

    @Override
    public int getItemViewType() {
        return MSG_TYPE_USERCARD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_usercard;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageInfo data) {
        // The message itself is never read; only mChatInfo supplies what is shown.
        holder.setText(R.id.tv_name, mChatInfo.getChatName());
        // The round default logo is shown while the peer's logo loads.
        Glide.with(holder.itemView).load(mChatInfo.getLogo()).placeholder(R.mipmap.default_round_logo)
                .into((ImageView) holder.getView(R.id.iv_icon));
    }
}
