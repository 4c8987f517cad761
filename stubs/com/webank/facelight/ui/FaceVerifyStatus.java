// Stand-in for the WeBank face-verification SDK's FaceVerifyStatus (not served by any registry).
package com.webank.facelight.ui;

public class FaceVerifyStatus {

    public enum Mode {
        GRADE
    }
}
