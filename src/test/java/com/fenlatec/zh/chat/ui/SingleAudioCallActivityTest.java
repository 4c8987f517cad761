package com.fenlatec.zh.chat.ui;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.liteav.model.TRTCAVCallImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SingleAudioCallActivityTest extends CallTest {

    /** C1 + C5: the voice call is placed, the peer answers, the first minute is billed, time tags go out. */
    @Test
    public void placeCall_peerAnswers_billsTheMinute() {
        coins(100);
        User user = UserManager.get().getUser();
        user.setVvTag("2,100");
        UserManager.get().setUser(user);
        SingleAudioCallActivity.startCallSome(RuntimeEnvironment.getApplication(), peerModel(), false);
        launch(SingleAudioCallActivity.class);

        assertEquals("正在等待对方接受邀请...", text(R.id.tv_tag));
        assertEquals("peer", text(R.id.tv_name));
        assertEquals("30金币/一分钟", text(R.id.tv_fee));
        assertEquals(Arrays.asList(TRTCAVCallImpl.INVITE), V2TIMCloud.callActionsTo(peerId));
        JSONObject dialing = server.calls.dialings.get(0);
        assertEquals(peerId, dialing.getString("oppositeId"));

        peerSignals(TRTCAVCallImpl.ACCEPT, 1);
        assertEquals("语音中...", text(R.id.tv_tag));
        assertTrue(shown(R.id.layout_after_answer));
        tick(2);
        assertEquals("00:02", text(R.id.tv_time));
        waitFor(() -> server.calls.tags.size() == 1 && UserManager.get().getGold() == 80);
        // 100 - 30 for the minute + 10 of the first minute's task, shown in a red envelope.
        assertEquals(80, gold(me));
        assertEquals("80", text(R.id.tv_coin));
        assertEquals(30, peer.getIntValue("cowry"));
        assertTrue(popupTexts().contains("任务红包"));
        assertEquals(2, server.calls.tags.get(0).getIntValue("data"));

        peerSignals(TRTCAVCallImpl.HANGUP, 1);
        closed();
        waitFor(() -> server.calls.tags.size() == 2);
        assertEquals(12, server.calls.tags.get(1).getIntValue("type"));
    }

    /** A connected call placed by me (no second has passed yet). */
    private void connectedCall(int gold) {
        coins(gold);
        SingleAudioCallActivity.startCallSome(RuntimeEnvironment.getApplication(), peerModel(), false);
        launch(SingleAudioCallActivity.class);
        peerSignals(TRTCAVCallImpl.ACCEPT, 1);
    }

    /** C5: coins for one minute only: the low-coin tip at once, the call ends when the minute is used. */
    @Test
    public void coinsRunOutMidCall_hangsUp() {
        connectedCall(30);
        tick(1);
        assertTrue(popupTexts().contains("您的金币余额已不足通话3分钟，请及时充值。"));
        tick(60);
        assertTrue(activity.isFinishing());
        assertEquals("视频时长用完了，请您及时充值！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(TRTCAVCallImpl.INVITE, TRTCAVCallImpl.HANGUP), V2TIMCloud.callActionsTo(peerId));
    }

    /** The server refuses the minute ("金币不足", the app's count was stale): the call ends, coins resync. */
    @Test
    public void serverRefusesTheMinute_endsCall() {
        connectedCall(100);
        server.accounts.user(me.get("id")).put("gold", 10);
        tick(1);
        waitFor(() -> activity.isFinishing() && UserManager.get().getGold() == 10);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }
}
