// Stand-in for GSYVideoPlayer (not served by any registry): base of the managers. A manager serves one player
// at a time (its listener); there is no media player behind it, so nothing ever plays.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public abstract class GSYVideoBaseManager implements GSYVideoViewBridge {
    private GSYMediaPlayerListener listener;

    // Nothing is decoded or heard here, so the context and muting are not needed.
    public void initContext(Context context) {
    }

    public void setNeedMute(boolean needMute) {
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void releaseMediaPlayer() {
        listener = null;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
}
