package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The peer's short video, played muted behind the waiting call screen.
 */
public class CallCoverControlVideo extends StandardGSYVideoPlayer {

    public CallCoverControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
