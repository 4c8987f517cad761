package com.fenlatec.zh.chat.ui;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.liteav.model.TRTCAVCallImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IncomingCallTest extends CallTest {

    /** The peer calls while the app's main screen is open: the ringing screen opens. */
    private void ring(int callType) {
        Robolectric.buildActivity(MainActivity.class).setup();
        peerSignals(TRTCAVCallImpl.INVITE, callType);
    }

    /** C2 + C3: an incoming voice call rings and is answered after the coin check. */
    @Test
    public void incomingVoiceCall_answered() {
        coins(100);
        ring(1);
        launch(SingleAudioCallActivity.class);
        assertEquals("对方邀请你语音通话...", text(R.id.tv_tag));
        assertEquals("peer", text(R.id.tv_name));
        assertTrue(shown(R.id.layout_anaser));

        click(R.id.tv_anaser);
        waitFor(() -> V2TIMCloud.callActionsTo(peerId).contains(TRTCAVCallImpl.ACCEPT));
        assertEquals("语音中...", text(R.id.tv_tag));
        assertTrue(shown(R.id.layout_after_answer));
    }

    /** C3 check: too few coins for one minute: the low-balance tip instead of answering; it keeps ringing. */
    @Test
    public void tooFewCoinsToAnswer_showsTip() {
        coins(10);
        ring(1);
        launch(SingleAudioCallActivity.class);
        click(R.id.tv_anaser);
        waitFor(() -> popupTexts().contains("您的金币余额已不足通话3分钟，请及时充值。"));
        popup().findViewById(R.id.iv_close).performClick();
        assertEquals(Collections.emptyList(), V2TIMCloud.callActionsTo(peerId));
        assertEquals("对方邀请你语音通话...", text(R.id.tv_tag));
        assertFalse(activity.isFinishing());
    }

    /** C4: rejecting with the hang-up confirm: the give-up record, the reject signal, the system push. */
    @Test
    public void reject_withConfirm() {
        coins(100);
        ring(1);
        launch(SingleAudioCallActivity.class);
        click(R.id.tv_cencle);
        popup().findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(TRTCAVCallImpl.REJECT), V2TIMCloud.callActionsTo(peerId));
        waitFor(() -> server.calls.giveUps.size() == 1 && server.calls.messages.size() == 1);
        assertEquals(peerId, server.calls.giveUps.get(0).getString("senderId"));
        JSONObject push = server.calls.messages.get(0);
        assertEquals(8, push.getIntValue("messageType"));
        assertEquals("2", push.getString("messageData"));
    }

    /** C2 for video: a video invitation opens the video ringing screen, own camera on. */
    @Test
    public void incomingVideoCall_opensVideoScreen() {
        coins(100);
        ring(2);
        launch(SingleVideoCallActivity.class);
        assertEquals("对方邀请你视频通话...", text(R.id.tv_tag));
        assertEquals("遮脸接听", text(R.id.tv_camera_statues));
        click(R.id.tv_anaser);
        waitFor(() -> V2TIMCloud.callActionsTo(peerId).contains(TRTCAVCallImpl.ACCEPT));
        assertEquals("视频中...", text(R.id.tv_tag));
    }
}
