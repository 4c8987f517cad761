/*
 * Drives the anchor's live-push screen under Robolectric against the test server and the IM
 * library's in-process groups. goLive opens a room on the server and launches the activity from
 * the intent that onLauncher starts. It waits until the anchor name and viewer count show, then
 * creates a second account whose profile is set in V2TIMCloud. Each test then plays viewer or
 * anchor actions and checks the screen, the group's members and the messages the room received.
 */
package com.fenlatec.zh.live.ui;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.ChatLogin;
import com.fenlatec.zh.live.LiveTest;
import com.tencent.imsdk.v2.V2TIMCloud;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D4, D5 the anchor screen: "me" is live; a viewer "tom" is played through the IM stand-in. */
public class LivePushCameraActivityTest extends LiveTest {
    private ActivityController<LivePushCameraActivity> controller;
    private LivePushCameraActivity anchor;
    private int roomId;
    private int tom;

    @Before
    public void goLive() {
        JSONObject room;
        synchronized (server) {
            room = server.lives.open(myId, "今晚聊天");
        }
        // roomId and pushStream from the opened room feed the launch intent, and roomId names the
        // IM group used by every later check.
        roomId = room.getIntValue("roomId");
        // onLauncher only starts an intent; the next line takes that intent from the application
        // shadow and builds the activity from it, so these two calls must stay in this order.
        LivePushCameraActivity.onLauncher(host(), roomId, "rtmp://" + room.getString("pushStream"), "20:00~23:00", myId);
        controller = Robolectric.buildActivity(LivePushCameraActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        anchor = controller.get();
        // setup returns before the room is shown, so waiting for the name and count keeps later
        // asserts from racing the load.
        waitFor(() -> shown(anchor, R.id.tv_user_num) && "me".equals(text(anchor, R.id.tv_anchor_name)));
        tom = server.accounts.newUser(1, "tom").getIntValue("id");
        // Setting tom's profile is what lets the enter banner and chat lines below show the
        // nickname tom.
        V2TIMCloud.setUserInfo(tom + "", "tom", "/icon/tom.png");
    }

    @Test
    public void viewersComeChatGiveAndGo() {
        // The anchor is the group's first member, which shows that going live joined the room's
        // group.
        assertEquals(myId + "", V2TIMCloud.groupMembers(roomId + "").get(0));
        assertEquals("表演时间：20:00~23:00", text(anchor, R.id.tv_anchor_showtime));
        assertTrue(lastChat(anchor).startsWith("我们提倡绿色直播"));
        // One second of main-looper time lets the screen's timed work run; the server then records
        // a heartbeat on the room.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> room(myId).containsKey("heartbeat"));

        // Tom joins the group and then sends command 2; the count of 1 and the enter banner follow
        // from that command.
        V2TIMCloud.joinGroup(tom + "", roomId + "");
        command(tom, roomId, "2", "");
        assertEquals("当前在线1人", text(anchor, R.id.tv_user_num));
        assertEquals("tom 进入直播间", text(anchor, R.id.enterView));

        V2TIMCloud.sendGroupText(tom + "", roomId + "", "主播好");
        // Group text is delivered through the main looper, so it must be idled before the chat
        // list is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("tom：主播好", lastChat(anchor));

        JSONObject gift = new JSONObject();
        gift.put("gift", "{\"giftId\":206,\"giftName\":\"跑车\",\"giftIcon\":\"206.png\",\"giftValue\":99}");
        gift.put("num", 2);
        command(tom, roomId, "6", gift.toJSONString());
        // A gift command whose body is not JSON must not break the banners; the valid gift and
        // command 7 each still add theirs.
        command(tom, roomId, "6", "not json");
        command(tom, roomId, "7", "");
        List<String> banners = ChatLogin.texts(anchor.findViewById(R.id.gift_parent));
        assertTrue(banners.toString(), banners.containsAll(Arrays.asList("送出 跑车", "x2", "送出 送小香蕉")));

        // Command 3 is sent twice: the second leave keeps the count at 0 instead of dropping below
        // it.
        command(tom, roomId, "3", "");
        command(tom, roomId, "3", "");
        assertEquals("当前在线0人", text(anchor, R.id.tv_user_num));
    }

    @Test
    public void anchorChatsGoesAwayAndEnds() {
        say(anchor, R.id.txt_input_message, "欢迎大家");
        waitFor(() -> roomMessages(roomId).contains("欢迎大家"));
        assertEquals("主播：欢迎大家", lastChat(anchor));
        // 54 copies of one character are refused with the length toast and never sent.
        say(anchor, R.id.txt_input_message, String.join("", Collections.nCopies(54, "长")));
        assertEquals("输入内容过长", toast());
        say(anchor, R.id.txt_input_message, "加我微信");
        // Text caught by the sensitive-content check is refused only after a round trip, hence the
        // wait for the toast.
        waitFor(() -> "由于发送内容涉及敏感信息，请重新编辑后发送哦".equals(toast()));

        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        // Pausing then resuming sends cmd:8 and then cmd:9 to the room, after the one chat line
        // that got through; the too-long and filtered texts never reached it.
        assertEquals(Arrays.asList("欢迎大家", "cmd:8", "cmd:9"), roomMessages(roomId));

        anchor.findViewById(R.id.img_back).performClick();
        shadowOf(getMainLooper()).idle();
        // Back opens a confirm dialog; confirming finishes the screen, the server drops the room
        // and the group no longer exists.
        confirm(R.id.tv_sure);
        assertTrue(anchor.isFinishing());
        waitFor(() -> room(myId) == null);
        assertNull(V2TIMCloud.groupMembers(roomId + ""));
    }
}
