/*
 * Binds conversation rows: title, last-message text, unread badge and first avatar. A row with
 * conversation id "footprint" is special: its title holds a number shown as the badge, and a fixed
 * string is shown as the title instead.
 */
package com.fenlatec.zh.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.IMHelper;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Rows of the conversation list. The footprint row's title holds its count, shown as its badge.
 */
public class ConversationAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {

    public ConversationAdapter(int layoutResId, List<ConversationInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConversationInfo item) {
        boolean footprint = "footprint".equals(item.getConversationId());
        // For the footprint row the title must be integer text, or parseInt throws. For example,
        // title "3" gives a badge of 3.
        int unread = footprint ? Integer.parseInt(item.getTitle()) : item.getUnRead();
        holder.setText(R.id.tv_title, footprint ? getContext().getString(R.string.chat_footprint_title) : item.getTitle());
        // A conversation without a last message shows an empty line.
        holder.setText(R.id.tv_message, item.getLastMessage() == null ? "" : String.valueOf(item.getLastMessage().getExtra()));
        holder.setText(R.id.tv_unread, String.valueOf(unread));
        // The badge is hidden for zero or negative counts, so title "0" shows no badge.
        holder.setGone(R.id.tv_unread, unread <= 0);
        // Only the first icon URL is used. With no list or an empty list, null is loaded and the
        // default round logo stays.
        String icon = item.getIconUrlList() == null || item.getIconUrlList().isEmpty() ? null : (String) item.getIconUrlList().get(0);
        Glide.with(holder.itemView).load(IMHelper.toUrl(icon))
                .placeholder(R.mipmap.default_round_logo).into((ImageView) holder.getView(R.id.iv_icon));
    }
}
