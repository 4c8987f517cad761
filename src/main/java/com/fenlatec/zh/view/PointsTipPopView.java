package com.fenlatec.zh.view;

import android.content.Context;

/**
 * Explains the points earned in calls.
 */
public class PointsTipPopView extends CommonTipPopup {
    public PointsTipPopView(Context context) {
        super(context, "积分说明", "通话中获得的积分会实时计入您的账户，可在我的积分中查看", "我知道了", null);
    }
}
