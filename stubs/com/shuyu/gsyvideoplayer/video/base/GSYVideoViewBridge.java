// Stand-in for GSYVideoPlayer (not served by any registry): the manager a player plays through.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    void releaseMediaPlayer();

    boolean isPlaying();
}
