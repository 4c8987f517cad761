package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 余额不足 (balance too low): 去充值 reports onRecharge.
 */
public class InsufficientPop extends CenterPopupView {
    private final RechargeCallback callback;

    public InsufficientPop(Context context, RechargeCallback callback) {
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
        ((TextView) findViewById(R.id.tv_title)).setText("余额不足");
        ((TextView) findViewById(R.id.tv_content)).setText("您的金币余额不足，请充值后再试");
        ((TextView) findViewById(R.id.tv_sure)).setText("去充值");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onRecharge();
            }
        });
    }
}
