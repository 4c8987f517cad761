package com.fenlatec.zh.view;

import android.content.Context;

/**
 * 首充 (first recharge) offer with the reason given as tip: 立即充值 reports onRecharge.
 */
public class FirstRechargePopup extends CommonTipPopup {
    public FirstRechargePopup(Context context, String tip, RechargeCallback callback) {
        super(context, "首充优惠", tip, "立即充值", () -> {
            if (callback != null) {
                callback.onRecharge();
            }
        });
    }
}
