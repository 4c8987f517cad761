// Stand-in for the FaceUnity demo's camera renderer (not served by any registry): no camera and
// nothing drawn; the GL callbacks are handed on to the listener with texture 0 and no image.
package com.faceunity.camera;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRenderer implements GLSurfaceView.Renderer {

    private final GLSurfaceView glSurfaceView;
    private final OnRendererStatusListener listener;
    private int width;
    private int height;

    /**
     * The activity is not used in this stub, whereas the demo's renderer uses it to run the
     * camera.
     */
    public CameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        this.glSurfaceView = glSurfaceView;
        this.listener = listener;
    }

    public void onResume() {
        glSurfaceView.onResume();
    }

    public void onPause() {
        glSurfaceView.onPause();
        listener.onSurfaceDestroy();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        listener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        listener.onDrawFrame(null, 0, width, height, null, null, System.nanoTime());
    }

    public interface OnRendererStatusListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        int onDrawFrame(byte[] readBackImg, int texId, int width, int height, float[] mtx, float[] texMatrix, long timeStamp);

        void onSurfaceDestroy();

        void onCameraChanged(int cameraFacing, int cameraType);
    }
}
