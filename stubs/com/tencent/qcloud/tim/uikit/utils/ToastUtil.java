// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): real Android toasts, shown on the main
// thread whatever thread asks.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT, false);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG, false);
    }

    public static void toastCenterMessage(String message) {
        show(message, Toast.LENGTH_SHORT, true);
    }

    private static void show(String message, int duration, boolean centre) {
        Runnable r = () -> {
            Toast toast = Toast.makeText(TUIKit.getAppContext(), message, duration);
            if (centre) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
