// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a UI library over the IM SDK, not served by any
// registry), written from its callers: the entry points, handed on to TUIKitImpl.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        TUIKitImpl.init(context, sdkAppID, configs);
    }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        TUIKitImpl.login(userid, usersig, callback);
    }

    public static void logout(IUIKitCallBack callback) {
        TUIKitImpl.logout(callback);
    }

    public static void unInit() {
        TUIKitImpl.unInit();
    }

    public static void addIMEventListener(IMEventListener listener) {
        TUIKitImpl.addIMEventListener(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        TUIKitImpl.removeIMEventListener(listener);
    }

    public static Context getAppContext() {
        return TUIKitImpl.getAppContext();
    }
}
