// Stand-in for the FaceUnity beauty control panel (not served by any registry): a plain
// FrameLayout without controls, so the beauty module it is given is never adjusted.
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.FaceBeautyModule;

public class BeautyControlView extends FrameLayout {

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceBeautyManager(FaceBeautyModule module) {
    }
}
