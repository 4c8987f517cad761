// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): screen size.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
