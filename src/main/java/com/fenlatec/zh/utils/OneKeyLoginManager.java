package com.fenlatec.zh.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-key login through the carrier's sign-in service. That service is not available on this
 * machine, so every attempt answers code 1001 (on which callers fall back to SMS login), on the
 * main thread after the call returns, as the service would.
 */
public class OneKeyLoginManager {
    public static final int CODE_UNAVAILABLE = 1001;
    private static final OneKeyLoginManager mInstance = new OneKeyLoginManager();

    public interface OnOneKeyLoginResult {
        void onOneLoginSuccess();

        void onVerifyActivityStart();

        void onError(int code, String msg);
    }

    public static OneKeyLoginManager getInstance() {
        return mInstance;
    }

    public void oneKeyLogin(Context context, OnOneKeyLoginResult result) {
        oneKeyLogin(context, false, result);
    }

    /** isLogout: the attempt follows a logout (the auth page then replaces every screen). */
    public void oneKeyLogin(Context context, boolean isLogout, OnOneKeyLoginResult result) {
        new Handler(Looper.getMainLooper()).post(() -> result.onError(CODE_UNAVAILABLE, "一键登录不可用"));
    }
}
