package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The live stopped in the background: 退出 reports onExit.
 */
public class ErrorAndExitPopup extends CenterPopupView {
    private final OnErrorAndExiListener listener;

    public ErrorAndExitPopup(Context context, OnErrorAndExiListener listener) {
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
        ((TextView) findViewById(R.id.tv_content)).setText("直播已异常关闭，请退出后重试");
        ((TextView) findViewById(R.id.tv_sure)).setText("退出");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            listener.onExit();
        });
    }

    public interface OnErrorAndExiListener {
        void onExit();
    }
}
