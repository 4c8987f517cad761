/*
 * Runs a one-to-one audio call screen for either side of the call. initData sets up the call
 * engine, ringtone, vibrator and a timer thread, and registers listeners. Depending on mCallType
 * it then takes the peer from the "userModel" extra and accepts the call if this user did not
 * place it. It draws the peer's name, avatar and blurred cover before starting timing and the data
 * requests.
 */
package com.fenlatec.zh.chat.ui;

import android.app.Service;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallImpl;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AcceptAudioCallActivity extends SingleAudioCallActivity  {
    @Override
    protected void initData() {
        isSpeedMode = getIntent().getBooleanExtra("isSpeedMode",false);
        // This message listener and the call listener added below are both registered before
        // accept() runs.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(AdvancedMsgListener);
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCCloud = mITRTCAVCall.getTRTCCloud();
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this, uri);
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        // mTimeHandler posts onto this dedicated thread's looper, not the main thread.
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        mITRTCAVCall.addListener(this);
        isCalling = true;

        // When this user placed the call, no accept() is issued here. The other branch accepts first,
        // then shows the layout.
        if (mCallType == MainCaller) {
            calledPartyModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showWaitingRespon();
            showCallingLayout();
        } else {
            mainCallerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            // Only the called side accepts. The role also decides which of the two model fields
            // holds the peer read from the extra.
            mITRTCAVCall.accept();

            showWaitingRespon();
            showCallingLayout();
        }
        vvTags = UserManager.get().getVvTag();
        roomId =mITRTCAVCall.getRoomId();
        resetTime(true);
        getRechargeRule();
        getChatUserInfo(false);
        requestUserDetailData();
        Log.d("AcceptVideoCallActivity","当前身份"+mCallType);
    }

    /**
     * Chooses calledPartyModel or mainCallerModel by mCallType. The chosen model comes from the
     * "userModel" extra and must be non-null.
     */
    protected void showCallingLayout() {
        UserModel userModel;
        if (mCallType == MainCaller) {
            userModel=calledPartyModel;
        }else{
            userModel=mainCallerModel;
        }
        tv_name.setText(userModel.userName);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // The placeholder is shown while the avatar loads.
        Glide.with(this).applyDefaultRequestOptions(options).load(userModel.userAvatar).into(iv_avater);

        // BlurTransformation with radius 10 and sampling 3 downscales the image before blurring,
        // then CenterCrop fills the cover view.
        MultiTransformation multi = new MultiTransformation(new BlurTransformation(10,3), new CenterCrop());
        RequestOptions requestOptions = RequestOptions.bitmapTransform(multi);
        Glide.with(this).load(userModel.userAvatar).apply(requestOptions).into(iv_cover);

        // Audio calls hide the video player. The user frame and icon are made visible, with
        // iv_user's tag set to false.
        viewPlayer.setVisibility(View.GONE);
        showCallingView();
        fly_user.setVisibility(View.VISIBLE);
        iv_user.setVisibility(View.VISIBLE);
        iv_user.setTag(false);
    }

}
