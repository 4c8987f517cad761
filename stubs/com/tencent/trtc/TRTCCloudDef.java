// Stand-in for the TRTC SDK's constants (see TRTCCloud).
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
}
