// Stand-in for GSYVideoPlayer (not served by any registry): what a manager tells the player it serves.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onCompletion();

    void onVideoPause();

    void onVideoResume();
}
