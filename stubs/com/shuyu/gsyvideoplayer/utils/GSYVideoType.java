// Stand-in for GSYVideoPlayer (not served by any registry): the global picture scaling (4 = fill the view).
// Nothing is rendered here, so it is not kept.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static void setShowType(int type) {
    }
}
