// Stand-in for GSYVideoPlayer (not served by any registry): the global picture scaling (4 = fill the view).
// Kept only: nothing is rendered here.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
