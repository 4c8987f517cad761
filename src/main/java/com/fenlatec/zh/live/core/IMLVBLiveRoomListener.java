/*
 * Callback contract between MLVBLiveRoom and the screen that uses it. Room events come in through
 * the top-level methods. Each nested interface reports the outcome of one asynchronous call
 * (createRoom, enterRoom, exitRoom or a message send) through onError or onSuccess. MLVBLiveRoom
 * holds one listener at a time, set by setListener. It forwards group text and custom messages,
 * group dismissal, player status and unparsable custom data to that listener.
 */
package com.fenlatec.zh.live.core;

import android.os.Bundle;

import com.fenlatec.zh.live.bean.AnchorInfo;
import com.fenlatec.zh.live.bean.AudienceInfo;
import com.tencent.live2.V2TXLiveDef;

/**
 * Events of the live room an MLVBLiveRoom is in, and the callbacks of its calls. Events arrive on
 * the main thread.
 */
public interface IMLVBLiveRoomListener {

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    void onRecvRoomTextMsg(String roomid, String userId, String userName, String userAvatar, String message);

    /**
     * cmd and message are the "cmd" and "msg" fields of the JSON custom data; message is null when
     * "msg" is absent.
     */
    void onRecvRoomCustomMsg(String roomid, String userId, String userName, String userAvatar, String cmd, String message);

    void onRoomDestroy(String roomId);

    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onError(int errorCode, String errorMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    void onVideoPlayStatusUpdate(V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason, Bundle extraInfo);

    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        /**
         * roomId is the group id that the IM server returned for the created group.
         */
        void onSuccess(String roomId);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
