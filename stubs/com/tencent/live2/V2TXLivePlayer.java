// Stand-in for the Tencent live SDK's player (see V2TXLiveDef). Methods return 0 on success.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {
    void setObserver(V2TXLivePlayerObserver observer);

    int setRenderView(TXCloudVideoView view);

    int startPlay(String url);

    int stopPlay();

    /** 1 while playing, else 0. */
    int isPlaying();
}
