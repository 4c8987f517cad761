/*
 * Runs one live room session at a time over V2TIMManager groups and the V2TXLive pusher and
 * player. An anchor calls startLocalPreview, then createRoom, which creates the group and only
 * then starts the push. A viewer calls enterRoom, which joins the group and then starts playing.
 * Both paths end in enter, which records mRoomId and registers the message and group listeners.
 * exitRoom undoes this and chooses the anchor or viewer teardown by whether mPusher is set.
 * mRoomId is the shared state that filters incoming messages and addresses outgoing ones.
 */
package com.fenlatec.zh.live.core;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.FURenderer;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerImpl;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;

/**
 * The app's live room: the anchor pushes its stream and owns an IM group (an AVChatRoom named by
 * the room id); a viewer plays the stream and joins that group. Room messages are group messages:
 * text as IM text, commands as IM custom data {"cmd": cmd, "msg": message}. Events reach the
 * listener on the main thread.
 */
public class MLVBLiveRoom {
    /**
     * Single instance handed out by sharedInstance.
     */
    private static MLVBLiveRoom sInstance;

    private Context mContext;
    private IMLVBLiveRoomListener mListener;
    private V2TXLivePusher mPusher;
    private V2TXLivePlayer mPlayer;
    /**
     * Group of the current session, set by enter and cleared by exitRoom; both send methods
     * address it, and incoming events for any other group are dropped.
     */
    private String mRoomId;

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoom();
        }
        // Reassigned on every call, and only the application context is kept, so this long-lived
        // instance holds no activity.
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    /** The beauty renderer of the camera picture. */
    public FURenderer createCustomRenderer(Context context, boolean front) {
        return new FURenderer.Builder(context).build();
    }

    public V2TXLivePusher getTXLivePusher() {
        return mPusher;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // A new pusher is made on each preview; createRoom later pushes through this same
        // instance, so this call must come first.
        mPusher = new V2TXLivePusherImpl(mContext, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP);
        mPusher.setRenderView(view);
        mPusher.startCamera(frontCamera);
        mPusher.startMicrophone();
    }

    /** Anchor: makes the room's group, then pushes to pushUrl. */
    public void createRoom(String roomId, String pushUrl, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        mPlayer = null;
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, roomId, roomInfo, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                // enter runs before the push starts, so room messages are routed once the stream
                // goes out; a failed push is reported, but the group stays created and joined.
                enter(groupId);
                // startPush returns 0 on success; any other code is passed to onError together
                // with a fixed push-failure text.
                int code = mPusher.startPush(pushUrl);
                if (code != 0) {
                    callback.onError(code, "推流失败");
                } else {
                    callback.onSuccess(groupId);
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, "创建直播间失败：" + desc);
            }
        });
    }

    /** Viewer: joins the room's group, then plays pullUrl in view. */
    public void enterRoom(String roomId, String pullUrl, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // Clearing the pusher makes exitRoom take the viewer branch for this session.
        mPusher = null;
        V2TIMManager.getInstance().joinGroup(roomId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                enter(roomId);
                // The player is built only after the join succeeds, and its observer is attached
                // before play, so early status changes reach the listener.
                mPlayer = new V2TXLivePlayerImpl(mContext);
                mPlayer.setObserver(playerObserver);
                mPlayer.setRenderView(view);
                int code = mPlayer.startPlay(pullUrl);
                if (code != 0) {
                    callback.onError(code, "播放失败");
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, "进入直播间失败：" + desc);
            }
        });
    }

    /** Anchor: stops pushing and dismisses the group; viewer: stops playing and leaves it. */
    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // The room id is captured and cleared first, so late messages no longer match it; the
        // listeners are removed before the asynchronous IM call.
        String roomId = mRoomId;
        mRoomId = null;
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        V2TIMCallback imCallback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
        // A set pusher means this side is the anchor: it stops streaming, releases camera and
        // microphone, then dismisses the group so viewers receive onGroupDismissed.
        if (mPusher != null) {
            mPusher.stopPush();
            mPusher.stopCamera();
            mPusher.stopMicrophone();
            mPusher = null;
            V2TIMManager.getInstance().dismissGroup(roomId, imCallback);
        } else {
            // Viewer side: mPlayer is null if play never started, so it is checked before
            // stopping; the group is left either way.
            if (mPlayer != null) {
                mPlayer.stopPlay();
                mPlayer = null;
            }
            V2TIMManager.getInstance().quitGroup(roomId, imCallback);
        }
    }

    public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // Sent to mRoomId with priority 0, so it works only after createRoom or enterRoom has
        // succeeded.
        V2TIMManager.getInstance().sendGroupTextMessage(message, mRoomId, 0, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** callback may be null. */
    public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        // Example: cmd "like" and message "1" send the UTF-8 bytes of a JSON object holding cmd
        // "like" and msg "1", which receivers split back apart in onRecvGroupCustomMessage.
        JSONObject data = new JSONObject();
        data.put("cmd", cmd);
        data.put("msg", message);
        V2TIMManager.getInstance().sendGroupCustomMessage(data.toJSONString().getBytes(StandardCharsets.UTF_8), mRoomId, 0, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Shared tail of createRoom and enterRoom: it records the group and starts routing that
     * group's messages and dismissal to the listener.
     */
    private void enter(String roomId) {
        mRoomId = roomId;
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
        V2TIMManager.getInstance().addGroupListener(groupListener);
    }

    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            // The sender's id, nickname and face url are passed on as userId, userName and
            // userAvatar.
            if (groupID.equals(mRoomId) && mListener != null) {
                mListener.onRecvRoomTextMsg(groupID, sender.getUserID(), sender.getNickName(), sender.getFaceUrl(), text);
            }
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            if (!groupID.equals(mRoomId) || mListener == null) {
                return;
            }
            JSONObject data;
            try {
                // The bytes are decoded as UTF-8 JSON; on a parse failure the message is dropped
                // and the reason goes to onDebugLog.
                data = JSONObject.parseObject(new String(customData, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                mListener.onDebugLog("not a room command: " + e.getMessage());
                return;
            }
            // A null result or a JSON object without "cmd" is dropped silently; a missing "msg" is
            // passed on as null.
            if (data != null && data.getString("cmd") != null) {
                mListener.onRecvRoomCustomMsg(groupID, sender.getUserID(), sender.getNickName(), sender.getFaceUrl(),
                        data.getString("cmd"), data.getString("msg"));
            }
        }
    };

    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            // Only dismissal of the current room is reported; this is how viewers learn that the
            // anchor closed it.
            if (groupID.equals(mRoomId) && mListener != null) {
                mListener.onRoomDestroy(groupID);
            }
        }
    };

    private final V2TXLivePlayerObserver playerObserver = new V2TXLivePlayerObserver() {
        @Override
        public void onVideoPlayStatusUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayStatus status,
                                            V2TXLiveDef.V2TXLiveStatusChangeReason reason, Bundle extraInfo) {
            // Forwards the status unchanged; this observer is attached only to the viewer players
            // made in enterRoom.
            if (mListener != null) {
                mListener.onVideoPlayStatusUpdate(status, reason, extraInfo);
            }
        }
    };
}
