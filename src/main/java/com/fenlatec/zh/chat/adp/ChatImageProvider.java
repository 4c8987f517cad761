/*
 * Shows the picture of an image or video message, loaded from the message's data path, in a bubble
 * placed by sender.
 */
package com.fenlatec.zh.chat.adp;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** An image or video message: its picture. */
public class ChatImageProvider extends BaseChatProvider {

    public ChatImageProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo);
    }

    @Override
    public int getItemViewType() {
        return MSG_TYPE_IMG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_image;
    }

    /**
     * The row's root must be a LinearLayout: it is cast without a check so its gravity can put the
     * user's own pictures on the right.
     */
    @Override
    public void convert(BaseViewHolder holder, MessageInfo data) {
        ((LinearLayout) holder.itemView).setGravity(data.isSelf() ? Gravity.END : Gravity.START);
        // Glide loads the picture straight from the message's data path.
        Glide.with(holder.itemView).load(data.getDataPath()).into((ImageView) holder.getView(R.id.iv_image));
    }
}
