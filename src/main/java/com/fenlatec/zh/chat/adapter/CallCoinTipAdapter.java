package com.fenlatec.zh.chat.adapter;

import com.fenlatec.zh.bean.mine.ConsumeResult;

import java.util.List;

/**
 * Coin packages of the low-balance tip (its own item layout).
 */
public class CallCoinTipAdapter extends CallCoinAdapter {

    public CallCoinTipAdapter(int layoutResId, List<ConsumeResult.Charge> data) {
        super(layoutResId, data);
    }
}
