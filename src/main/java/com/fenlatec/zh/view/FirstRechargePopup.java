package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 首充 (first recharge) offer with the reason given as tip: 立即充值 reports onRecharge.
 */
public class FirstRechargePopup extends CenterPopupView {
    private final String tip;
    private final RechargeCallback callback;

    public FirstRechargePopup(Context context, String tip, RechargeCallback callback) {
        super(context);
        this.tip = tip;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("首充优惠");
        ((TextView) findViewById(R.id.tv_content)).setText(tip);
        ((TextView) findViewById(R.id.tv_sure)).setText("立即充值");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onRecharge();
            }
        });
    }
}
