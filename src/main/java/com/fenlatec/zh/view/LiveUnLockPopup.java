package com.fenlatec.zh.view;

import android.content.Context;

/**
 * Tells that live streaming unlocks after the face verification.
 */
public class LiveUnLockPopup extends CommonTipPopup {
    public LiveUnLockPopup(Context context) {
        super(context, "解锁直播", "完成真人认证后即可开启直播", "我知道了", null);
    }
}
