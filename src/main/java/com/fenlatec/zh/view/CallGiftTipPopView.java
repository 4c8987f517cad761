package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;

/**
 * Asks before a gift that leaves less than three minutes of call: 去充值 reports onRecharge, 继续赠送 onSendGift.
 */
public class CallGiftTipPopView extends CommonTipPopup {
    private final CallGiftCallback callback;

    public CallGiftTipPopView(Context context, CallGiftCallback callback) {
        super(context, null, "赠送后余额不足3分钟通话，是否继续赠送？", "继续赠送", () -> callback.onSendGift());
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_cancel)).setText("去充值");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onRecharge();
        });
    }

    public interface CallGiftCallback {
        void onRecharge();

        void onSendGift();
    }
}
