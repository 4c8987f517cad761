/*
 * Fixed civility reminder warning that banned content closes the account; its button carries no
 * action.
 */
package com.fenlatec.zh.view;

import android.content.Context;

/**
 * 文明交友 (be civil) reminder.
 */
public class ProhibitedReminderPop1 extends CommonTipPopup {
    public ProhibitedReminderPop1(Context context) {
        super(context, "文明交友", "禁止发布色情、赌博、诈骗等违规内容，一经发现将封禁账号", "我知道了", null);
    }
}
