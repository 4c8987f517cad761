// Stand-in for TUIKit (see TUIKit): login through the IM stand-in, and the IM events (new message, forced
// offline, userSig expired) handed to the IMEventListeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;

import java.util.ArrayList;
import java.util.List;

public class TUIKitImpl {
    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    private static final V2TIMAdvancedMsgListener sMsgBridge = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                l.onNewMessage(msg);
            }
        }
    };

    private static final V2TIMSDKListener sSDKBridge = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                l.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                l.onUserSigExpired();
            }
        }
    };

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        // The sdkAppID and configs are ignored and the IM SDK is not initialised, unlike the real
        // TUIKit.init, which initialises the IM SDK with sdkAppID.
        sAppContext = context.getApplicationContext();
        bridge();
    }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        bridge();
        V2TIMManager.getInstance().login(userid, usersig, reportTo(callback));
    }

    public static void logout(IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(reportTo(callback));
    }

    private static V2TIMCallback reportTo(IUIKitCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }
        };
    }

    /** Drops the IM event listeners and the conversation manager. */
    public static void unInit() {
        sIMEventListeners.clear();
        ConversationManager.getInstance().destroy();
    }

    /** Adding the same listener twice keeps one. */
    public static void addIMEventListener(IMEventListener listener) {
        bridge();
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }

    /** The context given to init, else the running application. */
    public static Context getAppContext() {
        if (sAppContext == null) {
            try {
                sAppContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return sAppContext;
    }

    private static void bridge() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sMsgBridge);
        V2TIMManager.getInstance().addIMSDKListener(sSDKBridge);
    }
}
