// Stand-in for the FaceUnity beauty module (not served by any registry): what
// a beauty panel sets; the values live in BeautyParameterModel.
package com.faceunity;

public class FaceBeautyModule {

    public void setParam(String name, float value) {
        BeautyParameterModel.set(name, value);
    }
}
