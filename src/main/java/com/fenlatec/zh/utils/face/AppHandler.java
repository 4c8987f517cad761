package com.fenlatec.zh.utils.face;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that receives SignUseCase's result: what 1, arg1 1 with "data_sign",
 * "data_mode", "data_nonce" on success, arg1 0 with "data_msg" on failure.
 */
public class AppHandler extends Handler {
    public AppHandler() {
        super(Looper.getMainLooper());
    }
}
