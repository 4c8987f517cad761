// Stand-in for the Tencent IM SDK (see V2TIMManager): V2TIMSDKListener.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
