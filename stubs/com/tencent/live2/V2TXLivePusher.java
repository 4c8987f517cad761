// Stand-in for the Tencent live SDK's pusher (see V2TXLiveDef). Methods return 0 on success.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePusher {
    int setRenderView(TXCloudVideoView view);

    int startCamera(boolean frontCamera);

    int stopCamera();

    int startMicrophone();

    int stopMicrophone();

    int startPush(String url);

    int stopPush();

    /** 1 while pushing, else 0. */
    int isPushing();
}
