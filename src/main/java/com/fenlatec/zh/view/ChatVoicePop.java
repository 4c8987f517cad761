package com.fenlatec.zh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Chooses a voice or a video call with the user of the chat; a call kind shows only when its status
 * is 1 (the user takes such calls).
 */
public class ChatVoicePop extends BottomPopupView {
    public static final int VOICE = 1;
    public static final int VIDEO = 2;
    private final OnVoiceOrVideoClickListener listener;
    private final int voiceStatus;
    private final int videoStatus;

    public ChatVoicePop(Context context, OnVoiceOrVideoClickListener listener, int voiceStatus, int videoStatus) {
        super(context);
        this.listener = listener;
        this.voiceStatus = voiceStatus;
        this.videoStatus = videoStatus;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout items = findViewById(R.id.layout_items);
        if (voiceStatus == 1) {
            addRow(this, items, "语音通话", () -> listener.onVoiceOrVideoClick(VOICE));
        }
        if (videoStatus == 1) {
            addRow(this, items, "视频通话", () -> listener.onVoiceOrVideoClick(VIDEO));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /** Adds an item_pop_row with the text to the menu items; a tap closes the popup, then runs onClick. */
    static void addRow(BasePopupView popup, LinearLayout items, String text, Runnable onClick) {
        TextView row = (TextView) LayoutInflater.from(popup.getContext()).inflate(R.layout.item_pop_row, items, false);
        row.setText(text);
        row.setOnClickListener(v -> {
            popup.dismiss();
            onClick.run();
        });
        items.addView(row);
    }

    public interface OnVoiceOrVideoClickListener {
        /** type: VOICE or VIDEO */
        void onVoiceOrVideoClick(int type);
    }
}
