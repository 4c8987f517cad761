package com.fenlatec.zh.view;

/**
 * Told when the user chooses to recharge in a balance popup.
 */
public interface RechargeCallback {
    void onRecharge();
}
