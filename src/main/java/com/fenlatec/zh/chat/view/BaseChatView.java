/*
 * A FrameLayout that inflates a refresh wrapper around a vertical RecyclerView and registers
 * itself as the pull-to-refresh listener. Subclasses supply onRefresh and sendMessage. The adapter
 * exists only after initChatInfo, so rows can be shown only from then on. exitChat detaches the
 * refresh listener.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.adp.ChatListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The message list of a chat: pull down for older messages, rows drawn by ChatListAdapter.
 */
public abstract class BaseChatView extends FrameLayout implements OnRefreshListener {
    protected SmartRefreshLayout refreshLayout;
    protected ChatListAdapter mChatAdapter;
    private RecyclerView mChatList;

    public BaseChatView(Context context) {
        this(context, null);
    }

    public BaseChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root makes the layout's children its own children, so the
        // findViewById calls below search them.
        inflate(context, R.layout.layout_chat_view, this);
        refreshLayout = findViewById(R.id.chat_refresh);
        refreshLayout.setOnRefreshListener(this);
        mChatList = findViewById(R.id.chat_list);
        mChatList.setLayoutManager(new LinearLayoutManager(context));
    }

    public void initChatInfo(ChatInfo chatInfo, OnChatViewClickListener listener) {
        // Each call replaces the adapter, which drops the rows the previous adapter held.
        mChatAdapter = new ChatListAdapter(listener, chatInfo);
        mChatList.setAdapter(mChatAdapter);
    }

    public abstract void sendMessage(MessageInfo message, boolean retry);

    /** The screen closes: no more pulls for older messages. */
    public void exitChat() {
        refreshLayout.setOnRefreshListener(null);
    }
}
