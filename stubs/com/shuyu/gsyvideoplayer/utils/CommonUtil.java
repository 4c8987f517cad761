// Stand-in for GSYVideoPlayer (not served by any registry).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class CommonUtil {
    public static Activity scanForActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context chain that holds no Activity ends in a ClassCastException here, where the
        // library returns null.
        return (Activity) context;
    }
}
