package com.fenlatec.zh.chat.adp;

import android.view.Gravity;
import android.widget.LinearLayout;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A row of the given view type and layout showing one text in tv_content: the message's own text,
 * or a custom message's content. Rows with a LinearLayout root are bubbles, on the right for the
 * user's own messages.
 */
abstract class ChatContentProvider extends BaseChatProvider {
    private final int itemViewType;
    private final int layoutId;

    ChatContentProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo, int itemViewType, int layoutId) {
        super(chatListener, mChatInfo);
        this.itemViewType = itemViewType;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    protected CharSequence text(MessageInfo data) {
        return data.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM ? CustomMessage.from(data).getContent() : String.valueOf(data.getExtra());
    }

    @Override
    public void convert(BaseViewHolder holder, MessageInfo data) {
        holder.setText(R.id.tv_content, text(data));
        if (holder.itemView instanceof LinearLayout) {
            ((LinearLayout) holder.itemView).setGravity(data.isSelf() ? Gravity.END : Gravity.START);
        }
    }
}
