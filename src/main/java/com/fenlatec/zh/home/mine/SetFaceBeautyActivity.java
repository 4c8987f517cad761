/*
 * Shows a live camera preview with face beautification and a control panel for its settings.
 * initData wires a GLSurfaceView to a CameraRenderer whose callbacks come back to this activity.
 * The activity forwards surface, frame and camera events to an FURenderer and returns that
 * renderer's output texture for drawing. Accelerometer readings become a device orientation for
 * the renderer, lifecycle events resume and pause the camera renderer, and beauty parameters are
 * saved on every stop.
 */
package com.fenlatec.zh.home.mine;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.BeautyParameterModel;
import com.faceunity.FURenderer;
import com.faceunity.camera.CameraRenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.util.CameraUtils;
import com.faceunity.util.GlUtil;
import com.faceunity.util.LifeCycleSensorManager;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

public class SetFaceBeautyActivity extends BaseActivity implements CameraRenderer.OnRendererStatusListener, FURenderer.OnDebugListener, FURenderer.OnTrackStatusChangedListener, FURenderer.OnSystemErrorListener, LifeCycleSensorManager.OnAccelerometerChangedListener {
    @BindView(R.id.view_statusbar)
    View mStatusBarView;

    @BindView(R.id.gl_surface)
    GLSurfaceView mGLSurfaceView;
    @BindView(R.id.beauty_view)
    BeautyControlView mBeautyControlView;

    private CameraRenderer mCameraRenderer;
    private FURenderer mFuRenderer;
    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true );
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ScreenUtils.getStatusBarHeight(this)));
    }

    @Override
    protected void initData() {
        // GLSurfaceView requires the GL version to be set before setRenderer and setRenderMode to
        // be called only after it; reordering these calls throws.
        mGLSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
        mCameraRenderer = new CameraRenderer(this, mGLSurfaceView, this);
        mGLSurfaceView.setRenderer(mCameraRenderer);
        mGLSurfaceView.setKeepScreenOn(true);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The camera renderer is attached before mFuRenderer exists, so the callbacks below check
        // it for null. The same facing value passed to setCameraFacing is used to query the input
        // image orientation.
        mFuRenderer = new FURenderer.Builder(this)
                .setInputTextureType(1)
                .setCameraFacing(1)
                .setInputImageOrientation(CameraUtils.getCameraOrientation(1))
                .setRunBenchmark(true)
                .setOnDebugListener(this)
                .setOnTrackStatusChangedListener(this)
                .setOnSystemErrorListener(this)
                .build();
        mBeautyControlView.setFaceBeautyManager(mFuRenderer.getFaceBeautyModule());
        // The sensor manager is held only in a local variable; it receives the activity lifecycle
        // and reports readings to onAccelerometerChanged.
        LifeCycleSensorManager mSensorManager = new LifeCycleSensorManager(this, getLifecycle());
        mSensorManager.setOnAccelerometerChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super so the camera renderer resumes and pauses together with the activity.
        mCameraRenderer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraRenderer.onPause();
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_set_facebeauty;
    }

    @OnClick({
            R.id.back_iv
    })
    public void onViewClick(View view){
        // Only back_iv is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
    @Override
    public void onSurfaceCreated() {
        if (null != mFuRenderer) {
            mFuRenderer.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public int onDrawFrame(byte[] readBackImg, int texId, int width, int height, float[] mtx, float[] texMatrix, long timeStamp) {
        int fuTex = 0;
        if (null != mFuRenderer) {
            // Returns the texture produced by FURenderer; if the renderer has not been built yet,
            // 0 is returned instead.
            fuTex = mFuRenderer.onDrawFrameDualInput(readBackImg, texId, width, height);
        }
        return fuTex;
    }

    @Override
    public void onSurfaceDestroy() {
        if (null != mFuRenderer) {
            mFuRenderer.onSurfaceDestroyed();
        }
    }

    @Override
    public void onCameraChanged(int cameraFacingFront, int currentCameraType) {
        if (null != mFuRenderer) {
            mFuRenderer.onCameraChanged(cameraFacingFront, currentCameraType);
        }
    }

    @Override
    public void onFpsChanged(double fps, double callTime) {

    }

    @Override
    public void onAccelerometerChanged(float xy, float ix, float iy) {
        final float limit = 3.0f;
        if (Math.abs(xy) > limit || Math.abs(ix) > limit) {
            if (Math.abs(xy) > Math.abs(ix)) {
                mFuRenderer.onDeviceOrientationChanged(xy > 0 ? 0 : 180);
            } else {
                mFuRenderer.onDeviceOrientationChanged(ix > 0 ? 90 : 270);
            }
        }
    }

    @Override
    public void onTrackStatusChanged(int type, int status) {

    }

    @Override
    public void onSystemError(int errorCode, String msg) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when the screen closes, so the parameters are also saved
        // when the app goes to the background.
        BeautyParameterModel.saveParams();
    }
}
