// Stand-in for the Tencent live SDK's pusher (see V2TXLiveDef): a device without media.
package com.tencent.live2;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl implements V2TXLivePusher {
    private boolean pushing;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        // No camera opens here, whereas the real pusher starts capturing and previews the camera.
        return 0;
    }

    @Override
    public int stopCamera() {
        return 0;
    }

    @Override
    public int startMicrophone() {
        return 0;
    }

    @Override
    public int stopMicrophone() {
        return 0;
    }

    @Override
    public int startPush(String url) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        pushing = true;
        return 0;
    }

    @Override
    public int stopPush() {
        pushing = false;
        return 0;
    }

    @Override
    public int isPushing() {
        return pushing ? 1 : 0;
    }
}
