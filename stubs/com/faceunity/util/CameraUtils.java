// Stand-in for the FaceUnity demo's CameraUtils (not served by any registry): the sensor
// orientation of the first camera with the given facing (Camera.CameraInfo.CAMERA_FACING_*),
// 0 when there is none.
package com.faceunity.util;

import android.hardware.Camera;

public class CameraUtils {

    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        return 0;
    }
}
