package com.fenlatec.zh.view;

import android.content.Context;

/**
 * Tells a woman who is not verified yet to do the real-name and the face verification.
 */
public class CertificationReminderPop extends CommonTipPopup {
    public CertificationReminderPop(Context context) {
        super(context, "认证提醒", "请先完成实名认证和真人认证，认证后才能使用该功能", "我知道了", null);
    }
}
