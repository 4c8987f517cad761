/*
 * Wires the chat screen's parts together. initView reads the ChatInfo extra and hands it to the
 * title bar and message list. initData attaches the unread listener and requests the intimacy
 * data. onDestroy detaches the listener and ends the chat. The sweet field is set from the server
 * response and read by the history load and the intimacy dialog. Call actions build the peer's
 * UserModel from ChatInfo and start a call screen.
 */
package com.fenlatec.zh.chat.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.view.ChatView;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.chat.view.OnMessageActionListener;
import com.fenlatec.zh.chat.view.TitleBarLayout;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * The one-to-one chat screen opened by IMHelper.toChat (extra "chatInfo"): title bar, message list
 * and an input bar. The title bar shows the other chats' unread count, the intimacy value and the
 * peer's online status (message/getSweet); the history loads once the intimacy is known.
 */
public class ChatActivity extends BaseActivity implements OnChatViewClickListener, OnMessageActionListener {
    private ChatInfo mChatInfo;
    private TitleBarLayout titleBar;
    private ChatView chatView;
    private EditText etInput;
    /**
     * The intimacy value; it stays 0 until the getSweetData request succeeds.
     */
    private double sweet;

    /**
     * Sums unread counts over the conversations it is given, skipping the current peer's, so the
     * badge shows unread messages waiting elsewhere. For example, peers with 2 and 3 unread plus
     * this peer with 4 show 5. It reads mChatInfo, so it needs initView to have set that first.
     */
    private final V2TIMConversationListener unreadListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            int unread = 0;
            for (V2TIMConversation conversation : conversationList) {
                if (!mChatInfo.getId().equals(conversation.getUserID())) {
                    unread += conversation.getUnreadCount();
                }
            }
            titleBar.updateUnreadNumber(unread);
        }
    };

    @Override
    protected int onCreate() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        titleBar = findViewById(R.id.chat_title);
        chatView = findViewById(R.id.chat_view);
        etInput = findViewById(R.id.et_input);
        titleBar.initChatInfo(mChatInfo, this);
        chatView.setMessageActionListener(this);
        chatView.initChatInfo(mChatInfo, this);
        // Trimmed input that is empty sends nothing and keeps the field as is; after a send the
        // field is cleared.
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = etInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                chatView.sendMessage(MessageInfoUtil.buildTextMessage(text), false);
                etInput.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        V2TIMManager.getConversationManager().addConversationListener(unreadListener);
        // Seeds the badge from the current list instead of waiting for the first change; a failed
        // fetch leaves the badge as it was.
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> list) {
                unreadListener.onConversationChanged(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        JSONObject body = new JSONObject();
        body.put("userId", UserManager.get().getId());
        body.put("oppositeId", mChatInfo.getId());
        RetrofitHelper.getApiService().getSweetData(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        sweet = data.getSweet();
                        titleBar.updateSweet(sweet);
                        titleBar.setOnlineStatus(data.getTimeStatus(), data.getOnlineStatus());
                        // History loads only after the intimacy response arrives, using the
                        // fetched value.
                        chatView.loadChatMessages(null, sweet);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the history still loads, with intimacy 0, so a failed request
                        // does not block the message list.
                        chatView.loadChatMessages(null, 0);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops the conversation manager from calling into this screen's title bar
        // after it is gone.
        V2TIMManager.getConversationManager().removeConversationListener(unreadListener);
        chatView.exitChat();
        super.onDestroy();
    }

    /** The title bar's right icon: the chat's call actions. */
    @Override
    public void onTitleRightClick() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.chat_voice_call), getString(R.string.chat_video_call)},
                        (dialog, which) -> {
                            // Item 0 is the voice call; any other index starts a video call.
                            if (which == 0) {
                                onVoiceCall();
                            } else {
                                onVideoCall();
                            }
                        }).show();
    }

    @Override
    public void onShowIntimacy() {
        // Before the intimacy response, or after it fails, the dialog shows 0.
        DialogUtils.showIntimacyDialog(this, sweet, mChatInfo.getLogo());
    }

    @Override
    public void onVoiceCall() {
        SingleAudioCallActivity.startCallSome(this, peer(), false);
    }

    @Override
    public void onVideoCall() {
        SingleVideoCallActivity.startCallSome(this, peer(), false);
    }

    /**
     * Builds the call target from ChatInfo alone: its id, chat name and logo.
     */
    private UserModel peer() {
        UserModel model = new UserModel();
        model.userId = mChatInfo.getId();
        model.userName = mChatInfo.getChatName();
        model.userAvatar = mChatInfo.getLogo();
        return model;
    }

    @Override
    public void sendMessageError(int code, String desc) {
        // A send failure is reported only as a short toast of the SDK's description.
        ToastUtil.toastShortMessage(desc);
    }
}
