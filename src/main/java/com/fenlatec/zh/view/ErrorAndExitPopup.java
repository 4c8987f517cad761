package com.fenlatec.zh.view;

import android.content.Context;

/**
 * The live stopped in the background: 退出 reports onExit.
 */
public class ErrorAndExitPopup extends CommonTipPopup {
    public ErrorAndExitPopup(Context context, OnErrorAndExiListener listener) {
        super(context, null, "直播已异常关闭，请退出后重试", "退出", () -> listener.onExit());
    }

    public interface OnErrorAndExiListener {
        void onExit();
    }
}
