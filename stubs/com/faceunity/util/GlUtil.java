// Stand-in for the FaceUnity demo's GlUtil (not served by any registry): the OpenGL ES major
// version the device supports (3 or 2).
package com.faceunity.util;

import android.app.ActivityManager;
import android.content.Context;

public class GlUtil {

    public static int getSupportGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000 ? 3 : 2;
    }
}
