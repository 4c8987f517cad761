/*
 * Title bar for the chat screen, inflated from layout_chat_title. initChatInfo chooses between a
 * name-only header for the administrator chat and a header with two rounded avatars, then routes
 * clicks to an OnChatViewClickListener. updateUnreadNumber, updateSweet and setOnlineStatus
 * refresh the badge, the sweet text and the online label afterwards. Every constructor calls
 * initView, so the view fields are set before any other method runs.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.flyco.roundview.RoundTextView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.login.UserInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class TitleBarLayout extends FrameLayout {

    private TextView tvUnreadMessage;
    private ImageView ivRight;
    /**
     * left_icon shows the chat's logo, right_icon the current user's icon.
     */
    private RoundedImageView left_icon, right_icon;
    private TextView tvSweet;
    private LinearLayout layout_back;
    private TextView tv_name;
    private LinearLayout layout_user;
    private RoundTextView tv_online;

    public TitleBarLayout(Context context) {
        super(context);
        initView();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_chat_title, this);
        tvUnreadMessage = findViewById(R.id.page_title_left_text);
        ivRight = findViewById(R.id.page_title_right_icon);
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        tvSweet = findViewById(R.id.tv_heart_value);
        layout_back = findViewById(R.id.layout_back);
        tv_name = findViewById(R.id.tv_name);
        layout_user = findViewById(R.id.layout_user);
        tv_online = findViewById(R.id.tv_online);
    }

    public void initChatInfo(ChatInfo chatInfo, OnChatViewClickListener listener) {
        if (chatInfo == null) {
            return;
        }

        // The administrator chat shows only its name; the right icon becomes INVISIBLE, so it
        // keeps its space in the layout.
        if (chatInfo.getId().equals("administrator")) {
            layout_user.setVisibility(GONE);
            ivRight.setVisibility(INVISIBLE);
            tv_name.setVisibility(VISIBLE);
            tv_name.setText(chatInfo.getChatName());
        } else {
            layout_user.setVisibility(VISIBLE);
            tv_name.setVisibility(GONE);
            ivRight.setVisibility(VISIBLE);
            // Both avatars load through Glide, center-cropped with 8-pixel rounded corners and a
            // default logo while loading; the current user's icon path is appended to a fixed
            // host.
            Glide.with(this).load(chatInfo.getLogo()).placeholder(R.mipmap.default_round_logo).transform(new CenterCrop(), new RoundedCorners(8)).into(left_icon);
            Glide.with(this).load("http://chat.example" + UserInfo.getUserInfo().getIcon()).placeholder(R.mipmap.default_round_logo).transform(new CenterCrop(), new RoundedCorners(8)).into(right_icon);
        }
        // Listeners are wired in both cases, so hidden user views in the administrator case still
        // carry click handlers.
        initListener(chatInfo, listener);
    }

    private void initListener(ChatInfo info, OnChatViewClickListener listener) {
        // Without a listener no click is wired at all.
        if (listener == null) {
            return;
        }
        ivRight.setOnClickListener((view) -> {
            listener.onTitleRightClick();
        });
        layout_back.setOnClickListener(view -> listener.onBackPressed());
        // The chat ID is captured here and passed on each click of the peer avatar.
        left_icon.setOnClickListener(view -> listener.onUserInfoClick(info.getId()));
        right_icon.setOnClickListener(view -> listener.onMyInfoClick());
        tvSweet.setOnClickListener(view -> listener.onShowIntimacy());
    }


    /**
     * Example: 0 or less hides the badge with empty text, 42 shows 42, and 150 shows 99+.
     */
    public void updateUnreadNumber(int unreadNumber) {

        if (unreadNumber <= 0) {
            tvUnreadMessage.setText("");
            tvUnreadMessage.setVisibility(INVISIBLE);
        } else if (unreadNumber > 0 && unreadNumber <= 99) {
            tvUnreadMessage.setText(unreadNumber + "");
            tvUnreadMessage.setVisibility(VISIBLE);
        } else {
            tvUnreadMessage.setText("99+");
            tvUnreadMessage.setVisibility(VISIBLE);
        }

    }

    public void updateSweet(double sweet) {
        // The value uses Double's default formatting, so 3 shows as 3.0, followed by a fixed
        // suffix.
        tvSweet.setText(sweet + "\u2103");
    }

    public void setOnlineStatus(int timeStatus, int onlineStatus) {
        // onlineStatus takes priority: both 1 shows the first label, only timeStatus 1 shows the
        // second label, and anything else hides the view.
        if (onlineStatus == 1) {
            tv_online.setVisibility(VISIBLE);
            tv_online.setText("\u5728\u7ebf");
        } else if (timeStatus == 1) {
            tv_online.setVisibility(VISIBLE);
            tv_online.setText("\u521a\u521a\u5728\u7ebf");
        } else {
            tv_online.setVisibility(GONE);
        }
    }
}
