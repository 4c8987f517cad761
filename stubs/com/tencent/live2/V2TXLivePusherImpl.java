// Stand-in for the Tencent live SDK's pusher (see V2TXLiveDef): a device without media. startPush
// reports connected on the main Looper, stopPush disconnected.
package com.tencent.live2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl implements V2TXLivePusher {
    private V2TXLivePusherObserver observer;
    private boolean pushing;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    @Override
    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int startCamera(boolean frontCamera) {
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
        report(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess);
        return 0;
    }

    @Override
    public int stopPush() {
        pushing = false;
        report(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected);
        return 0;
    }

    @Override
    public int isPushing() {
        return pushing ? 1 : 0;
    }

    private void report(V2TXLiveDef.V2TXLivePushStatus status) {
        V2TXLivePusherObserver o = observer;
        if (o != null) {
            new Handler(Looper.getMainLooper()).post(() -> o.onPushStatusUpdate(status, "", null));
        }
    }
}
