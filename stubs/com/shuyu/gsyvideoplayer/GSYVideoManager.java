// Stand-in for GSYVideoPlayer (not served by any registry): the default, shared manager.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GSYVideoManager extends GSYVideoBaseManager {
    public static final int FULLSCREEN_ID = View.generateViewId();
    public static final int SMALL_ID = View.generateViewId();
    private static GSYVideoManager instance;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Puts the player it serves back to its first state and forgets it. */
    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    /** Closes the fullscreen copy shown by startWindowFullscreen, if any. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = CommonUtil.scanForActivity(context).findViewById(android.R.id.content);
        View full = content.findViewById(FULLSCREEN_ID);
        if (full == null) {
            return false;
        }
        content.removeView(full);
        return true;
    }
}
