package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Confirms leaving the live room: 确定 reports onSureLeave.
 */
public class LeaveRoomPopup extends CenterPopupView {
    private final OnSureLeaveListener listener;

    public LeaveRoomPopup(Context context, OnSureLeaveListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_content)).setText("确定要离开直播间吗？");
        ((TextView) findViewById(R.id.tv_sure)).setText("确定");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            listener.onSureLeave();
        });
    }

    public interface OnSureLeaveListener {
        void onSureLeave();
    }
}
