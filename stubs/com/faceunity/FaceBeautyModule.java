// Stand-in for the FaceUnity beauty module (not served by any registry): what
// BeautyControlView adjusts; the values live in BeautyParameterModel.
package com.faceunity;

public class FaceBeautyModule {

    public float getParam(String name, float def) {
        return BeautyParameterModel.get(name, def);
    }

    public void setParam(String name, float value) {
        BeautyParameterModel.set(name, value);
    }
}
