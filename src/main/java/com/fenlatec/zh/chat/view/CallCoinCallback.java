package com.fenlatec.zh.chat.view;

import com.fenlatec.zh.bean.mine.ConsumeResult;

/**
 * Result of a recharge popup: the paid charge, or null when nothing was bought.
 */
public interface CallCoinCallback {
    void onCallback(ConsumeResult.Charge charge);
}
