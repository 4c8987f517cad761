/*
 * Hang-up confirmation on CommonTipPopup with the layout's own title: cancel only closes it, and
 * sure closes it before the listener runs.
 */
package com.fenlatec.zh.view;

import android.content.Context;

/**
 * Confirms hanging up: 挂断 reports onHangupCall.
 */
public class CallHangupTipPopView extends CommonTipPopup {
    public CallHangupTipPopView(Context context, CallHangupTipListener listener) {
        super(context, null, "确定要挂断通话吗？", "挂断", () -> listener.onHangupCall());
    }

    public interface CallHangupTipListener {
        void onHangupCall();
    }
}
