package com.fenlatec.zh.view;

import android.content.Context;

/**
 * 警告 (warning) after a breach of the rules; only its own button closes it.
 */
public class StrikePopView extends CommonTipPopup {
    public StrikePopView(Context context) {
        super(context, "警告", "您的账号因违规被警告，请文明交友，多次违规将被封号", "我知道了", null);
    }
}
