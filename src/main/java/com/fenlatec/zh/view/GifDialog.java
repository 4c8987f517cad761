package com.fenlatec.zh.view;

import android.content.Context;

/**
 * 签到成功 (signed in): the days signed in a row and the points won.
 */
public class GifDialog extends CommonTipPopup {
    public GifDialog(Context context, int dayCount, long score, int type) {
        super(context, "签到成功", "已连续签到" + dayCount + "天，获得" + score + "积分", "我知道了", null);
    }
}
