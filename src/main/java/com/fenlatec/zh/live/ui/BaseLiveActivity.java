/*
 * Gives the live-room listener callbacks shown here empty bodies, so a live screen can extend this
 * activity and override only the room events it reacts to. Any callback a subclass leaves alone is
 * received and ignored.
 */
package com.fenlatec.zh.live.ui;

import android.os.Bundle;

import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.live.bean.AnchorInfo;
import com.fenlatec.zh.live.bean.AudienceInfo;
import com.fenlatec.zh.live.core.IMLVBLiveRoomListener;
import com.tencent.live2.V2TXLiveDef;

/**
 * Abstract, so it is never shown by itself; a concrete live activity extends it and registers as
 * the room listener.
 */
public abstract class BaseLiveActivity extends BaseActivity implements IMLVBLiveRoomListener {

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userId, String userName, String userAvatar, String message) {

    }

    @Override
    public void onRecvRoomCustomMsg(String roomid, String userId, String userName, String userAvatar, String cmd, String message) {

    }

    /**
     * Room teardown is ignored unless a subclass overrides this to leave the screen.
     */
    @Override
    public void onRoomDestroy(String roomId) {
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    /**
     * Errors and warnings are dropped here; a subclass must override these to show or log them.
     */
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {

    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    /**
     * Playback status changes reach only subclasses that override this.
     */
    @Override
    public void onVideoPlayStatusUpdate(V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason, Bundle extraInfo) {

    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
    }
}
