// Stand-in for the TRTC call component (com.tencent.liteav.model, not served by any registry), written from
// its callers. Invite, accept, reject, hangup, cancel, timeout and busy travel as IM custom messages through
// the IM stand-in: {"businessID":"av_call","action":"invite","callType":1,"roomId":123456,"duration":0}.
// Invite and accept are sent to online users only; the rest stay in history as call records. No media.
package com.tencent.liteav.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.FURenderer;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Unlike the call component, which enters the TRTC room named by mRoomId and reports onUserEnter
 * and the audio and video flags when the peer really joins that room, this stub fires those events
 * itself in connected() as soon as an accept is sent or received; roomId travels in the signal,
 * but no room is entered.
 */
public class TRTCAVCallImpl implements ITRTCAVCall {
    public static final String INVITE = "invite";
    public static final String ACCEPT = "accept";
    public static final String REJECT = "reject";
    public static final String HANGUP = "hangup";
    public static final String CANCEL = "cancel";
    public static final String TIMEOUT = "timeout";
    public static final String BUSY = "busy";
    /** The caller gives up after this long without an answer. */
    public static final long TIME_OUT_MS = 60 * 1000;

    private static final int IDLE = 0;
    private static final int DIALING = 1;
    private static final int INVITED = 2;
    private static final int CALLING = 3;

    private static TRTCAVCallImpl sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCAVCallListener> mListeners = new ArrayList<>();
    private final TRTCCloud mTRTCCloud;
    private int mState = IDLE;
    private String mPeer;
    private int mCallType;
    private int mRoomId;
    private long mStartTime;
    private boolean mWaitingLastActivityFinished;
    private boolean mLiveing;
    private final Runnable mTimeout = this::onTimeout;
    private final V2TIMAdvancedMsgListener mSignalListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            onSignal(msg);
        }
    };

    private TRTCAVCallImpl(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
    }

    public static ITRTCAVCall sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCAVCallImpl(context);
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sInstance.mSignalListener);
        return sInstance;
    }

    public static void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mHandler.removeCallbacks(sInstance.mTimeout);
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(sInstance.mSignalListener);
            sInstance = null;
        }
    }

    public static byte[] signal(String action, int callType, int roomId, int duration) {
        JSONObject json = new JSONObject();
        json.put("businessID", "av_call");
        json.put("action", action);
        json.put("callType", callType);
        json.put("roomId", roomId);
        json.put("duration", duration);
        return json.toJSONString().getBytes();
    }

    /** The signal in a custom payload, or null when it is no call signal. */
    public static JSONObject parseSignal(byte[] data) {
        try {
            JSONObject json = JSONObject.parseObject(new String(data));
            return json != null && "av_call".equals(json.getString("businessID")) ? json : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The call action carried by msg, or null. */
    public static String action(V2TIMMessage msg) {
        JSONObject json = msg.getCustomElem() == null ? null : parseSignal(msg.getCustomElem().getData());
        return json == null ? null : json.getString("action");
    }

    public static boolean isOnlineOnly(String action) {
        return INVITE.equals(action) || ACCEPT.equals(action);
    }

    @Override
    public void addListener(TRTCAVCallListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(TRTCAVCallListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void call(String userId, int type) {
        mPeer = userId;
        mCallType = type;
        mRoomId = 100000 + new Random().nextInt(900000);
        mState = DIALING;
        send(INVITE, 0);
        mHandler.postDelayed(mTimeout, TIME_OUT_MS);
    }

    @Override
    public void accept() {
        if (mState != INVITED) {
            return;
        }
        send(ACCEPT, 0);
        connected(mPeer);
    }

    @Override
    public void reject() {
        if (mState == INVITED) {
            send(REJECT, 0);
            end();
        }
    }

    /** Dialing: cancel; invited: reject; in the call: hang up. */
    @Override
    public void hangup() {
        if (mState == DIALING) {
            send(CANCEL, 0);
        } else if (mState == INVITED) {
            send(REJECT, 0);
        } else if (mState == CALLING) {
            send(HANGUP, (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000));
        }
        end();
    }

    @Override
    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public TRTCCloud getTRTCCloud() {
        return mTRTCCloud;
    }

    /**
     * Empty in this stub, unlike the call component, which starts the local camera preview in the
     * view through TRTCCloud; startRemoteView, setMicMute and setHandsFree below are empty here
     * too, while the component drives the remote view, microphone mute and audio route through
     * TRTCCloud.
     */
    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView) {
    }

    @Override
    public void closeCamera() {
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView txCloudVideoView) {
    }

    @Override
    public void setMicMute(boolean isMute) {
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
    }

    @Override
    public void notifyEnterBackground() {
    }

    @Override
    public void notifyExitBackground() {
    }

    @Override
    public FURenderer createCustomRenderer(Context context, boolean isFrontCamera) {
        return new FURenderer.Builder(context).build();
    }

    @Override
    public void setLiveing(boolean liveing) {
        mLiveing = liveing;
    }

    public void setWaitingLastActivityFinished(boolean waiting) {
        mWaitingLastActivityFinished = waiting;
    }

    public boolean isWaitingLastActivityFinished() {
        return mWaitingLastActivityFinished;
    }

    private void onSignal(V2TIMMessage msg) {
        JSONObject json = msg.getGroupID() != null || msg.getCustomElem() == null ? null : parseSignal(msg.getCustomElem().getData());
        if (json == null || msg.isSelf()) {
            return;
        }
        String from = msg.getSender();
        String action = json.getString("action");
        if (INVITE.equals(action)) {
            if (mState != IDLE || mLiveing) {
                send(from, BUSY, json.getIntValue("callType"), json.getIntValue("roomId"), 0);
                return;
            }
            mPeer = from;
            mCallType = json.getIntValue("callType");
            mRoomId = json.getIntValue("roomId");
            mState = INVITED;
            List<String> invitees = Collections.singletonList(V2TIMManager.getInstance().getLoginUser());
            notifyListeners(l -> l.onInvited(from, invitees, false, mCallType));
            return;
        }
        if (!from.equals(mPeer)) {
            return;
        }
        if (ACCEPT.equals(action) && mState == DIALING) {
            connected(from);
        } else if (REJECT.equals(action) && mState == DIALING) {
            end();
            notifyListeners(l -> l.onReject(from));
            notifyListeners(TRTCAVCallListener::onCallEnd);
        } else if (BUSY.equals(action) && mState == DIALING) {
            end();
            notifyListeners(l -> l.onLineBusy(from));
            notifyListeners(TRTCAVCallListener::onCallEnd);
        } else if (CANCEL.equals(action) && mState == INVITED) {
            end();
            notifyListeners(TRTCAVCallListener::onCallingCancel);
        } else if (TIMEOUT.equals(action) && mState == INVITED) {
            end();
            notifyListeners(TRTCAVCallListener::onCallingTimeout);
        } else if (HANGUP.equals(action) && mState != IDLE) {
            end();
            notifyListeners(l -> l.onUserLeave(from));
            notifyListeners(TRTCAVCallListener::onCallEnd);
        }
    }

    private void onTimeout() {
        if (mState != DIALING) {
            return;
        }
        String peer = mPeer;
        send(TIMEOUT, 0);
        end();
        notifyListeners(l -> l.onNoResp(peer));
        notifyListeners(TRTCAVCallListener::onCallingTimeout);
    }

    private void connected(String peer) {
        mState = CALLING;
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mTimeout);
        boolean video = mCallType == TYPE_VIDEO_CALL;
        notifyListeners(l -> l.onUserEnter(peer));
        notifyListeners(l -> l.onUserAudioAvailable(peer, true));
        if (video) {
            notifyListeners(l -> l.onUserVideoAvailable(peer, true));
        }
    }

    private void end() {
        mState = IDLE;
        mHandler.removeCallbacks(mTimeout);
    }

    private void send(String action, int duration) {
        send(mPeer, action, mCallType, mRoomId, duration);
    }

    private void send(String to, String action, int callType, int roomId, int duration) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(signal(action, callType, roomId, duration));
        V2TIMManager.getMessageManager().sendMessage(msg, to, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                isOnlineOnly(action), null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (INVITE.equals(action)) {
                            end();
                            notifyListeners(l -> l.onError(code, desc));
                        }
                    }
                });
    }

    private interface Event {
        void on(TRTCAVCallListener listener);
    }

    /** Listeners hear of it on the main Looper, after the caller's own code has run. */
    private void notifyListeners(Event event) {
        mHandler.post(() -> {
            for (TRTCAVCallListener l : new ArrayList<>(mListeners)) {
                event.on(l);
            }
        });
    }
}
