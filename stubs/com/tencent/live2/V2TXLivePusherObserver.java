// Stand-in for the Tencent live SDK's pusher observer (see V2TXLiveDef).
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePusherObserver {
    public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
    }
}
