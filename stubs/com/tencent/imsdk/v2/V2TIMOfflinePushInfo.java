// Stand-in for the Tencent IM SDK (see V2TIMManager): offline push settings. No device is offline in the
// in-process cloud, so nothing is pushed and the settings are not kept.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {

    public void setExt(byte[] ext) {
    }

    public void setAndroidOPPOChannelID(String channelID) {
    }
}
