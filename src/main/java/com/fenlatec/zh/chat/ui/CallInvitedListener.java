/*
 * Reacts to incoming call invitations through one shared listener instance added to the call
 * engine. It looks up the caller's profile in the IM SDK and then starts the matching ringing
 * screen with the application context.
 */
package com.fenlatec.zh.chat.ui;

import android.content.Context;

import com.fenlatec.zh.app.LBApplication;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;

import java.util.Collections;
import java.util.List;

/**
 * Opens the ringing screen (voice or video) when another user calls. Registered once the app's
 * main screen starts.
 */
public class CallInvitedListener implements TRTCAVCallListener {
    private static final CallInvitedListener sListener = new CallInvitedListener();

    public static void register(Context context) {
        TRTCAVCallImpl.sharedInstance(context).addListener(sListener);
    }

    @Override
    public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
        UserModel model = new UserModel();
        model.userId = sponsor;
        // The lookup only adds a name and an avatar; the screen opens whether it succeeds, returns
        // an empty list or fails.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(sponsor), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (!infos.isEmpty() && infos.get(0) != null) {
                    model.userName = infos.get(0).getNickName();
                    model.userAvatar = infos.get(0).getFaceUrl();
                }
                open(model, callType);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the screen still opens, carrying only the caller's user id.
                open(model, callType);
            }
        });
    }

    private void open(UserModel model, int callType) {
        // Only TYPE_VIDEO_CALL opens the video screen; any other call type opens the audio screen.
        if (callType == ITRTCAVCall.TYPE_VIDEO_CALL) {
            SingleVideoCallActivity.startBeingCall(LBApplication.instance(), model);
        } else {
            SingleAudioCallActivity.startBeingCall(LBApplication.instance(), model);
        }
    }
}
