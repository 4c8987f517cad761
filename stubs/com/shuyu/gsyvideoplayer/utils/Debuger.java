// Stand-in for GSYVideoPlayer (not served by any registry).
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String text) {
        Log.e("GSYVideoPlayer", text);
    }
}
