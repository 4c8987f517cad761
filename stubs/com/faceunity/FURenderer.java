// Stand-in for the FaceUnity beauty renderer (not served by any registry): a plain stand-in that
// accepts the GL-thread calls and does nothing visual; a frame comes back as its input texture.
package com.faceunity;

import android.content.Context;

public class FURenderer {

    private final FaceBeautyModule faceBeautyModule = new FaceBeautyModule();

    private FURenderer() {
    }

    public FaceBeautyModule getFaceBeautyModule() {
        return faceBeautyModule;
    }

    public void onSurfaceCreated() {
    }

    public int onDrawFrameDualInput(byte[] img, int texId, int width, int height) {
        return texId;
    }

    public void onSurfaceDestroyed() {
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
    }

    public void onDeviceOrientationChanged(int deviceOrientation) {
    }

    public interface OnDebugListener {
        void onFpsChanged(double fps, double callTime);
    }

    public interface OnTrackStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    public interface OnSystemErrorListener {
        void onSystemError(int code, String msg);
    }

    public static class Builder {

        public Builder(Context context) {
            BeautyParameterModel.init(context);
        }

        /**
         * Each Builder setter in this stub ignores its argument and returns the builder; the
         * library's builder keeps these settings for the renderer it builds.
         */
        public Builder setInputTextureType(int type) {
            return this;
        }

        public Builder setCameraFacing(int facing) {
            return this;
        }

        public Builder setInputImageOrientation(int orientation) {
            return this;
        }

        public Builder setRunBenchmark(boolean run) {
            return this;
        }

        public Builder setOnDebugListener(OnDebugListener listener) {
            return this;
        }

        public Builder setOnTrackStatusChangedListener(OnTrackStatusChangedListener listener) {
            return this;
        }

        public Builder setOnSystemErrorListener(OnSystemErrorListener listener) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer();
        }
    }
}
