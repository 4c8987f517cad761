package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Confirms hanging up: 挂断 reports onHangupCall.
 */
public class CallHangupTipPopView extends CenterPopupView {
    private final CallHangupTipListener listener;

    public CallHangupTipPopView(Context context, CallHangupTipListener listener) {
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
        ((TextView) findViewById(R.id.tv_content)).setText("确定要挂断通话吗？");
        ((TextView) findViewById(R.id.tv_sure)).setText("挂断");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            listener.onHangupCall();
        });
    }

    public interface CallHangupTipListener {
        void onHangupCall();
    }
}
