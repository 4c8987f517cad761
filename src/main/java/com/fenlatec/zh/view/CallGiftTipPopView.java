package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks before a gift that leaves less than three minutes of call: 去充值 reports onRecharge, 继续赠送 onSendGift.
 */
public class CallGiftTipPopView extends CenterPopupView {
    private final CallGiftCallback callback;

    public CallGiftTipPopView(Context context, CallGiftCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_content)).setText("赠送后余额不足3分钟通话，是否继续赠送？");
        ((TextView) findViewById(R.id.tv_sure)).setText("继续赠送");
        ((TextView) findViewById(R.id.tv_cancel)).setText("去充值");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onRecharge();
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            callback.onSendGift();
        });
    }

    public interface CallGiftCallback {
        void onRecharge();

        void onSendGift();
    }
}
