// Stand-in for the TRTC call component's interface (com.tencent.liteav.model, not served by any registry).
package com.tencent.liteav.model;

import android.content.Context;

import com.faceunity.FURenderer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public interface ITRTCAVCall {
    int TYPE_VIDEO_CALL = 2;

    void addListener(TRTCAVCallListener listener);

    void removeListener(TRTCAVCallListener listener);

    void call(String userId, int type);

    void accept();

    void reject();

    void hangup();

    int getRoomId();

    TRTCCloud getTRTCCloud();

    void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView);

    void closeCamera();

    void startRemoteView(String userId, TXCloudVideoView txCloudVideoView);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);

    void notifyEnterBackground();

    void notifyExitBackground();

    FURenderer createCustomRenderer(Context context, boolean isFrontCamera);

    /** While a live room is open, invitations are answered "busy". */
    void setLiveing(boolean liveing);
}
