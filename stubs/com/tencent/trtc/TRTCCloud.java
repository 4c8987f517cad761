// Stand-in for the TRTC SDK (native media code that does not load here): a device that accepts the calls.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    public static TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    /** No media: nothing is published. */
    public void startPublishing(String streamId, int streamType) {
    }
}
