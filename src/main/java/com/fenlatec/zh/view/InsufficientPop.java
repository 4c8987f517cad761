/*
 * Low-balance prompt whose 去充值 button forwards to the given RechargeCallback.
 */
package com.fenlatec.zh.view;

import android.content.Context;

/**
 * 余额不足 (balance too low): 去充值 reports onRecharge.
 */
public class InsufficientPop extends CommonTipPopup {
    public InsufficientPop(Context context, RechargeCallback callback) {
        super(context, "余额不足", "您的金币余额不足，请充值后再试", "去充值", () -> {
            // A null callback is allowed; the button then reports nothing.
            if (callback != null) {
                callback.onRecharge();
            }
        });
    }
}
