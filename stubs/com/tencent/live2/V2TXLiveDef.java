// Stand-in for the Tencent live SDK (com.tencent.live2; native media code that does not load here):
// its enums as the live room uses them.
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveMode {
        TXLiveMode_RTMP
    }

    public enum V2TXLivePlayStatus {
        V2TXLivePlayStatusStopped, V2TXLivePlayStatusPlaying, V2TXLivePlayStatusLoading
    }

    public enum V2TXLiveStatusChangeReason {
        V2TXLiveStatusChangeReasonLocalStarted, V2TXLiveStatusChangeReasonLocalStopped,
        V2TXLiveStatusChangeReasonRemoteStarted
    }
}
