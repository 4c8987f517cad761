// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry): player event callbacks.
// The stand-in decodes nothing, so no source is ever prepared.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
}
