/*
 * Drives the viewer screen of lily's room for a logged-in viewer who is charged per minute. Before
 * each test lily is live and two charge packages are set as coin rules. launch starts the screen
 * from a host activity, and enter also waits until the toolbar is shown, the head count reads one
 * and the server lists the viewer. Other users and lily act by sending group texts and numbered
 * room commands, and after each step the tests read the server balance, the room's group messages
 * and the screen's views.
 */
package com.fenlatec.zh.live.ui;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.ChatLogin;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.live.LiveTest;
import com.fenlatec.zh.live.bean.LiveModel;
import com.tencent.imsdk.v2.V2TIMCloud;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import server.Configs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D6-D8 the viewer screen: "me" watches anchor "lily", who is played through the IM stand-in. */
public class LiveAudiencePlayActivityTest extends LiveTest {
    private int lily;
    private int roomId;
    private ActivityController<LiveAudiencePlayActivity> controller;
    private LiveAudiencePlayActivity viewer;

    @Before
    public void lilyIsLive() {
        lily = anchor("lily", "夜聊");
        roomId = room(lily).getIntValue("roomId");
        // The charge configs are round-tripped through JSON to turn them into the app's Charge
        // beans.
        UserManager.get().setCoinRules(JSON.parseArray(JSON.toJSONString(Arrays.asList(Configs.charge("c60"), Configs.charge("c300"))), ConsumeResult.Charge.class));
    }

    /** Opens lily's room; the room's requests may still be on their way. */
    private void launch(int gold) {
        coins(gold);
        LiveAudiencePlayActivity.onLauncher(host(), roomId, "rtmp://pull.live.example/live/" + roomId,
                lily + "", "/icon/lily.png", "lily", "20:00~23:00");
        controller = launched(LiveAudiencePlayActivity.class);
        viewer = controller.get();
    }

    private void enter(int gold) {
        launch(gold);
        waitFor(() -> shown(viewer, R.id.tool_bar) && "1人".equals(text(viewer, R.id.tv_user_num)) && viewers().contains(myId));
    }

    private java.util.List<Integer> viewers() {
        synchronized (server) {
            // The list is copied under the lock so the caller can check it after the lock is
            // released.
            return new java.util.ArrayList<>(server.lives.viewers(server.lives.rooms.get(roomId)));
        }
    }

    /** Lets the billing timer run for `seconds` and waits for the coins it leaves. */
    private void watch(int seconds, int goldLeft) {
        // Advancing the main looper clock runs the billing timer; the wait then requires both the
        // server balance and the app balance to match.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        waitFor(() -> serverGold() == goldLeft && UserManager.get().getGold() == goldLeft);
    }

    @Test
    public void entersPaysEachMinuteSeesTheRoomAndLeaves() {
        enter(300);
        assertEquals("表演时间：20:00~23:00", text(viewer, R.id.tv_anchor_showtime));
        assertTrue(V2TIMCloud.groupMembers(roomId + "").contains(myId + ""));
        // Entering sends exactly one command, 2, to the group.
        assertEquals(Arrays.asList("cmd:2"), roomMessages(roomId));
        // At 100 coins a minute, the first charge lands within a second (300 to 200) and the next
        // after 60 more seconds (200 to 100).
        watch(1, 200);
        watch(60, 100);

        int tom = server.accounts.newUser(1, "tom").getIntValue("id");
        V2TIMCloud.setUserInfo(tom + "", "tom", "/icon/tom.png");
        // Command 2 from another user raises the count and shows the entry banner; command 3
        // lowers it again.
        command(tom, roomId, "2", "");
        assertEquals("2人", text(viewer, R.id.tv_user_num));
        assertEquals("tom 进入直播间", text(viewer, R.id.enterView));
        command(tom, roomId, "3", "");
        assertEquals("1人", text(viewer, R.id.tv_user_num));

        V2TIMCloud.sendGroupText(lily + "", roomId + "", "欢迎");
        shadowOf(getMainLooper()).idle();
        assertEquals("lily：欢迎", lastChat(viewer));
        // Commands 8 and 9 from the anchor show and hide the waiting image.
        command(lily, roomId, "8", "");
        assertTrue(shown(viewer, R.id.iv_wait));
        command(lily, roomId, "9", "");
        assertFalse(shown(viewer, R.id.iv_wait));

        viewer.findViewById(R.id.img_back).performClick();
        shadowOf(getMainLooper()).idle();
        confirm(R.id.tv_sure);
        assertTrue(viewer.isFinishing());
        // Finishing does not move the controller's lifecycle, so pause is driven by hand; the test
        // then waits for the server to drop the viewer and checks that the leave command 3 was the
        // last group message.
        controller.pause();
        waitFor(() -> !viewers().contains(myId));
        assertEquals("cmd:3", roomMessages(roomId).get(roomMessages(roomId).size() - 1));
        assertFalse(V2TIMCloud.groupMembers(roomId + "").contains(myId + ""));
    }

    @Test
    public void chatsSendsBananasAndGifts() {
        enter(300);
        watch(1, 200);
        waitFor(() -> HeadLinesManager.get().getGiftList() != null);
        say(viewer, R.id.ll_bottom, "你好");
        // A chat costs one coin, 200 to 199; the banana and the gift below take one more each, to
        // 198 and 197.
        waitFor(() -> serverGold() == 199);
        assertTrue(roomMessages(roomId).contains("你好"));
        assertEquals("我：你好", lastChat(viewer));
        assertEquals("输入文字，进行聊天...", text(viewer, R.id.txt_input_message));
        // A text of fifty-four characters is rejected with a toast.
        say(viewer, R.id.ll_bottom, String.join("", java.util.Collections.nCopies(54, "长")));
        assertEquals("输入内容过长", toast());

        viewer.findViewById(R.id.iv_live_gua).performClick();
        waitFor(() -> serverGold() == 198);
        assertTrue(roomMessages(roomId).contains("cmd:7"));
        // After the banana is sent, the one-coin hint is hidden.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.tv_one_coin).getVisibility());

        viewer.findViewById(R.id.iv_live_gift).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView gifts = panel.findViewById(R.id.rv_gift);
        // The first gift in the panel is picked before give is tapped; the gift area then shows
        // the sent rose.
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        panel.findViewById(R.id.tv_give).performClick();
        waitFor(() -> serverGold() == 197);
        assertTrue(roomMessages(roomId).contains("cmd:6"));
        assertTrue(ChatLogin.texts(viewer.findViewById(R.id.gift_parent)).contains("送出 玫瑰"));
    }

    @Test
    public void tooFewCoinsWarnOfferRechargeAndEndWatching() {
        // a reply without a viewer list counts the viewer alone
        server.on("liveRoom/getWatchNum", r -> new JSONObject());
        // The first package gets a product id the server does not sell, so ordering it fails.
        UserManager.get().getCoinRules().get(0).setProductId("withdrawn");
        enter(100);
        // With 100 coins, the first minute leaves 0, which triggers the low-balance warning.
        watch(1, 0);
        assertTrue(popupTexts().contains("您的金币余额已不足观看1分钟，请及时充值。"));
        // the order of a package no longer sold fails: the recharge shortcut comes back
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "商品不存在".equals(toast()));
        assertTrue(shown(viewer, R.id.iv_recharge));

        // At zero coins, sending a chat opens the balance popup instead of posting the text.
        say(viewer, R.id.ll_bottom, "你好");
        assertTrue(popupTexts().contains("金币余额：0"));
        assertFalse(roomMessages(roomId).contains("你好"));

        // Another minute on the clock with no coins ends the watching and closes the screen with a
        // toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> viewer.isFinishing());
        assertEquals("观看时长已用完，请充值！", toast());
    }

    @Test
    public void viewerWhoJoinedBeforeTheListIsCountedOnce() {
        int tom = server.accounts.newUser(1, "tom").getIntValue("id");
        // tom is both on the server's viewer list before launch and announced by a join command,
        // all while the server's lock is held; the screen must count him once, giving 2 with the
        // viewer.
        synchronized (server) {
            server.lives.viewers(server.lives.rooms.get(roomId)).add(tom);
            launch(300);
            command(tom, roomId, "2", "");
        }
        waitFor(() -> viewers().contains(myId) && !"1人".equals(text(viewer, R.id.tv_user_num)));
        assertEquals("2人", text(viewer, R.id.tv_user_num));
    }

    @Test
    public void destroyedRoomLeadsToTheEndPage() {
        // rose is also live, so she is the one recommended when lily's room goes away.
        anchor("rose", "唱歌");
        enter(300);
        // Dismissing the room's group ends the watching and opens the end page for lily.
        V2TIMCloud.dismissGroup(roomId + "");
        waitFor(() -> viewer.isFinishing());
        EndLiveActivity end = started(EndLiveActivity.class);
        assertEquals("rose", ((LiveModel) end.getIntent().getSerializableExtra("info")).getStartingLive().getNickName());
        assertEquals("lily- 直播已结束", text(end, R.id.tv_title));
    }
}
