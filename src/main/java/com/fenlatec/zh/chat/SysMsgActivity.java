/*
 * Shows a read-only chat for the conversation in the "chatInfo" intent extra. initView binds the
 * title bar and the chat view to it, with this activity as their click listener. initData loads
 * the messages, and onDestroy leaves the chat before the activity is torn down.
 */
package com.fenlatec.zh.chat;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.chat.view.ChatView;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.chat.view.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * The administrator's messages (extra "chatInfo"): read only, no input bar.
 */
public class SysMsgActivity extends BaseActivity implements OnChatViewClickListener {
    /**
     * A field because initData and onDestroy both use the view found in initView, so both depend
     * on initView having run first.
     */
    private ChatView chatView;

    @Override
    protected int onCreate() {
        return R.layout.activity_sys_msg;
    }

    @Override
    protected void initView() {
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        TitleBarLayout titleBar = findViewById(R.id.chat_title);
        chatView = findViewById(R.id.chat_view);
        titleBar.initChatInfo(chatInfo, this);
        chatView.initChatInfo(chatInfo, this);
    }

    @Override
    protected void initData() {
        chatView.loadChatMessages(null, 0);
    }

    @Override
    protected void onDestroy() {
        chatView.exitChat();
        super.onDestroy();
    }
}
