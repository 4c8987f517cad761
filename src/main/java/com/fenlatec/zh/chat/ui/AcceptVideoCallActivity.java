/*
 * Runs a one-to-one video call screen for either side. initData sets up the call engine, beauty
 * controls, ringtone, vibrator, timer thread and gift animation. The caller then shows every
 * camera view at once, while the called side shows its own camera and calling view and only then
 * accepts. showCallingLayout places the peer's video in a fixed layout, starts its remote view
 * after half a second and aligns the user panel with the local video's top margin.
 */
package com.fenlatec.zh.chat.ui;

import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.gift.CustormAnim;
import com.fenlatec.zh.chat.gift.GiftControl;
import com.fenlatec.zh.chat.view.VideoCallLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallImpl;

public class AcceptVideoCallActivity extends SingleVideoCallActivity {
    @Override
    protected void initData() {
        isSpeedMode = getIntent().getBooleanExtra("isSpeedMode",false);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(AdvancedMsgListener);
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCCloud = mITRTCAVCall.getTRTCCloud();
        // The beauty panel drives the face-beauty module of a custom renderer that the call engine
        // creates.
        mBeautyControlView.setFaceBeautyManager(mITRTCAVCall.createCustomRenderer(this,true).getFaceBeautyModule());
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this, uri);
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        mITRTCAVCall.addListener(this);

        //初始化礼物动画
        mGiftControl = new GiftControl(this);
        mGiftControl.setGiftLayout(gift_parent,2)
                .setHideMode(false)
                .setCustormAnim(new CustormAnim());

        isCalling = true;

        // When this user placed the call, showCameraView also adds the remote layout. In the other
        // branch, the own camera and calling view come up before accept().
        if (mCallType == MainCaller) {
            calledPartyModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showCameraView();
        } else {
            mainCallerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showMyCameraView();
            showCallingView();

            // accept() runs only after the local camera was opened, or after the permission
            // request was made if either permission was missing.
            mITRTCAVCall.accept();
        }

        vvTags = UserManager.get().getVvTag();
        roomId =mITRTCAVCall.getRoomId();
        resetTime(true);
        getRechargeRule();
        getChatUserInfo(false);
        requestUserDetailData();
    }

    @Override
    protected void showCameraView() {
        // The own camera is opened before showCallingLayout looks up the local layout by user id.
        showCallingView();
        showMyCameraView();
        showCallingLayout();
    }

    protected void showCallingLayout() {
        VideoCallLayout callLayout;
        if (mCallType == MainCaller) {
            // The peer is chosen by role: calledPartyModel for the caller, mainCallerModel for the
            // called side. The chosen model must be non-null.
            callLayout = addUserToManager(calledPartyModel.userId);
        }else{
            callLayout = addUserToManager(mainCallerModel.userId);
        }
        if(callLayout!=null){
            callLayout.setMoveable(false);
            // start the remote picture a little later
            callLayout.postDelayed(() -> {
                if(!isFinishing()){
                    mITRTCAVCall.startRemoteView((mCallType == MainCaller ? calledPartyModel : mainCallerModel).userId, callLayout.getVideoView());
                }
            }, 500L);
        }
        // The local layout is keyed by the own user id as a string, the same key openCamera
        // registers.
        VideoCallLayout myLayout = mLayoutVideo.findCloudViewView(""+UserManager.get().getId());
        if(myLayout!=null){
            myLayout.setMoveable(false);
            // Copies the local video's top margin to fly_user. Both casts assume myLayout sits in
            // a RelativeLayout and fly_user in a LinearLayout.
            int marginTop = ((RelativeLayout.LayoutParams)(myLayout.getLayoutParams())).topMargin;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)fly_user.getLayoutParams();
            layoutParams.setMargins(0,marginTop,0,0);
            fly_user.setLayoutParams(layoutParams);
            iv_user.setVisibility(View.VISIBLE);
            iv_user.setTag(false);
        }

    }

    /**
     * Opening registers the own id with mLayoutVideo, adds its layout and starts the camera on it;
     * closing only clears isOpenCamera here.
     */
    @Override
    protected void openCamera(boolean open) {
        if (open) {
            isOpenCamera = true;
            mLayoutVideo.setMySelfUserId(""+UserManager.get().getId());
            VideoCallLayout layout = addUserToManager(""+UserManager.get().getId());
            if (layout == null) {
                // With no layout the method returns before the button state and label are updated.
                return;
            }
            mITRTCAVCall.openCamera(true,layout.getVideoView());

        } else {
            isOpenCamera = false;
        }
        // When the camera is on, the label text depends on the caller or called role; both roles
        // show the same text when it is off.
        mTvCameraStatus.setSelected(isOpenCamera);

        if(mCallType == MainCaller){
            mTvCameraStatus.setText(isOpenCamera ? "关闭摄像头" : "打开摄像头");
        }else{
            mTvCameraStatus.setText(isOpenCamera ? "遮脸接听" : "打开摄像头");
        }

    }


    private void showMyCameraView() {
        // The camera opens only if both camera and microphone are granted. Otherwise both are
        // requested with code 10000 and nothing is opened here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, 10000);
        }
    }

}
