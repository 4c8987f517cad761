package com.fenlatec.zh.view;

import android.content.Context;

/**
 * A prompt with the given text: 确定 reports onSure.
 */
public class TipPopView extends CommonTipPopup {
    public TipPopView(Context context, String content, TipListener listener) {
        super(context, null, content, "确定", () -> listener.onSure());
    }

    public interface TipListener {
        void onSure();
    }
}
