// Stand-in for the Tencent live SDK's player (see V2TXLiveDef): a device without media. startPlay
// reports loading then playing on the main Looper, stopPlay stopped.
package com.tencent.live2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private V2TXLivePlayerObserver observer;
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        // The view is ignored and nothing is drawn, whereas the real player renders the video into
        // it.
        return 0;
    }

    @Override
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        playing = true;
        // The URL is never opened here, so loading and playing are reported at once; the real
        // player reports playing only after the stream arrives.
        report(V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusLoading, V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonLocalStarted);
        report(V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusPlaying, V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonRemoteStarted);
        return 0;
    }

    @Override
    public int stopPlay() {
        playing = false;
        report(V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusStopped, V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonLocalStopped);
        return 0;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
    }

    private void report(V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason) {
        V2TXLivePlayerObserver o = observer;
        if (o != null) {
            new Handler(Looper.getMainLooper()).post(() -> o.onVideoPlayStatusUpdate(this, status, reason, null));
        }
    }
}
