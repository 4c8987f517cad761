/*
 * Robolectric tests of the one-to-one chat screen, run against the test server and the in-memory
 * IM cloud. Each test logs in, creates a peer, and opens the chat the way a conversation row does.
 * It then sends, receives, pages through history or taps the title-bar controls. open() must run
 * before rows(), shown() or send(), because it sets the controller, activity and list fields they
 * read. A test that reopens the screen destroys the controller first, so each open() builds a
 * fresh activity that reloads history.
 */
package com.fenlatec.zh.chat.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ChatLogin;
import com.fenlatec.zh.chat.adp.ChatListAdapter;
import com.fenlatec.zh.chat.view.ChatView;
import com.fenlatec.zh.helper.IMHelper;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends ServerTest {
    private JSONObject me;
    /**
     * Not final: the history test points it at other users so that the next open() chats with
     * them.
     */
    private String peer;
    /**
     * Kept so a test can destroy the current screen before open() builds a new one.
     */
    private ActivityController<ChatActivity> controller;
    private ChatActivity activity;
    private RecyclerView list;

    @Before
    public void login() {
        // me is the logged-in user's JSON: its string id receives stored history and its int id
        // keys intimacy on the server.
        me = ChatLogin.login(server, 0);
        peer = server.accounts.newUser(1, "peer").getString("id");
    }

    private static Intent next() {
        // Each call consumes one started intent, so tests read it right after the click that
        // started it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** IMHelper.toChat, as a conversation row calls it; waits for the first history page. */
    private void open() {
        // toChat only starts an intent; the activity is then built from that intent, so it gets
        // the same extras a real launch would.
        IMHelper.toChat(RuntimeEnvironment.getApplication(), "peer", peer, "");
        controller = Robolectric.buildActivity(ChatActivity.class, next()).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.chat_list);
        // Returns once the adapter holds any item; asserting earlier would race the asynchronous
        // history load.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    private List<String> rows() {
        // Runs the callbacks posted to the main thread so new messages are bound before their
        // texts are read.
        shadowOf(getMainLooper()).idle();
        return ChatLogin.texts(list);
    }

    private List<Object> shown() {
        List<Object> extras = new ArrayList<>();
        for (MessageInfo info : ((ChatListAdapter) list.getAdapter()).getData()) {
            // Message type 1280 is recorded as "card" and every other message as its extra, so
            // history checks compare plain lists such as "[card, new]".
            extras.add(info.getMsgType() == 1280 ? "card" : info.getExtra());
        }
        return extras;
    }

    /** count texts from the peer as history, prefix0 first, sent from now - 100 on, a second apart. */
    private void storeTexts(int count, String prefix, long now) {
        for (int i = 0; i < count; i++) {
            // Timestamps run from now - 100 upwards, so with count 35, prefix0 is 100 s old and
            // prefix34 is 66 s old; a higher index is always newer.
            V2TIMCloud.store(peer, me.getString("id"), V2TIMManager.getMessageManager().createTextMessage(prefix + i), now - 100 + i);
        }
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void sendsTextAndShowsWhatThePeerSends() {
        open();
        assertTrue(rows().contains("peer"));
        // The peer never logged on in this test, so the online tag stays hidden; the title-bar
        // test logs the peer on and sees it shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_online).getVisibility());
        send("你好");
        // Sending is asynchronous, so the test waits until the cloud has recorded exactly one
        // message to the peer.
        waitFor(() -> V2TIMCloud.sentTo(peer).size() == 1);
        assertEquals("你好", V2TIMCloud.sentTo(peer).get(0).getTextElem().getText());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
        assertTrue(rows().contains("你好"));

        V2TIMCloud.sendText(peer, "在吗");
        V2TIMCloud.sendGift(peer, 202, "玫瑰", 10, 3);
        // A custom type 8 with empty content is expected to render as the invite text checked
        // below, and type 136 as its own content.
        V2TIMCloud.sendCustom(peer, "{\"type\":\"8\",\"content\":\"\"}");
        V2TIMCloud.sendCustom(peer, "{\"type\":\"136\",\"content\":\"上线了\"}");
        // This message comes from a different user, so its "x" must not show in this chat; the
        // assertion after the loop checks that.
        V2TIMCloud.sendCustom(server.accounts.newUser(1, "other").getString("id"), "{\"type\":\"1\",\"content\":\"x\"}");
        List<String> rows = rows();
        // The gift sent with count 3 renders as its name followed by "x3".
        for (String text : new String[]{"在吗", "玫瑰 x3", "免费邀请Ta连麦", "上线了"}) {
            assertTrue(text + " in " + rows, rows.contains(text));
        }
        assertFalse(rows.contains("x"));
        list.findViewById(R.id.tv_video).performClick();
        assertEquals(SingleVideoCallActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rejectedTextStaysLocalWithItsNotice() {
        open();
        send("加我微信");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertTrue(V2TIMCloud.sentTo(peer).isEmpty());
        // The rejected text is shown locally with a "!" marker, while nothing reaches the peer.
        assertTrue(rows().contains("!"));

        controller.destroy();
        open();
        // After the screen is reopened, item 1 (item 0 being the leading card) still carries the
        // Sensitive mark, so the rejection survives a reload.
        assertEquals(ChatView.Sensitive, ((ChatListAdapter) list.getAdapter()).getData().get(1).getTimMessage().getLocalCustomData());
        assertTrue(rows().contains("加我微信"));
    }

    @Test
    public void historyComesInPagesOf30AndOldMessagesGoUnlessIntimate() {
        long now = System.currentTimeMillis() / 1000;
        storeTexts(35, "m", now);
        open();
        // 35 stored, one page of 30: m5 to m34, so the oldest shown is m5.
        assertEquals(30, shown().size());
        assertEquals("m5", shown().get(0));
        ((ChatView) activity.findViewById(R.id.chat_view)).onRefresh(null);
        // The older page adds the remaining m0 to m4 and a card at the top: 30 + 5 + 1 = 36.
        waitFor(() -> shown().size() == 36);
        assertEquals("card", shown().get(0));
        assertEquals("m0", shown().get(1));
        controller.destroy();

        String other = server.accounts.newUser(1, "other").getString("id");
        // With a one-hour interval, "old" (two hours back) lies outside it and "new" (one minute
        // back) inside it.
        UserManager.get().getUser().setPushIntervalTime(3600);
        V2TIMCloud.store(other, me.getString("id"), V2TIMManager.getMessageManager().createTextMessage("old"), now - 7200);
        V2TIMCloud.store(other, me.getString("id"), V2TIMManager.getMessageManager().createTextMessage("new"), now - 60);
        // Intimacy 1.5 keeps the old message; the next block sets it to 0 and expects it dropped,
        // still dropped on a second open.
        server.chats.sweet(me.getIntValue("id"), Integer.parseInt(other), 1.5);
        peer = other;
        open();
        assertEquals("[card, old, new]", shown().toString());
        controller.destroy();

        server.chats.sweet(me.getIntValue("id"), Integer.parseInt(other), 0);
        open();
        assertEquals("[card, new]", shown().toString());
        controller.destroy();
        open();
        assertEquals("[card, new]", shown().toString());
        controller.destroy();

        peer = server.accounts.newUser(1, "short").getString("id");
        // 29 texts plus the card fill 30 rows; refreshing when nothing older remains must leave
        // the count at 30.
        storeTexts(29, "s", now);
        open();
        ((ChatView) activity.findViewById(R.id.chat_view)).onRefresh(activity.findViewById(R.id.chat_refresh));
        // Called only to idle the main looper after the refresh.
        rows();
        assertEquals(30, shown().size());
    }

    @Test
    public void titleBarShowsUnreadIntimacyOnlineAndActions() {
        String other = server.accounts.newUser(1, "other").getString("id");
        // Two unread texts from another user set the left title to "2"; a third one after opening
        // raises it to "3".
        V2TIMCloud.sendText(other, "a");
        V2TIMCloud.sendText(other, "b");
        ChatLogin.logon(peer);
        server.chats.sweet(me.getIntValue("id"), Integer.parseInt(peer), 2.5);
        open();
        TextView unread = activity.findViewById(R.id.page_title_left_text);
        assertEquals("2", unread.getText().toString());
        assertEquals("2.5℃", ((TextView) activity.findViewById(R.id.tv_heart_value)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_online).getVisibility());
        V2TIMCloud.sendText(other, "c");
        shadowOf(getMainLooper()).idle();
        assertEquals("3", unread.getText().toString());

        activity.findViewById(R.id.page_title_right_icon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The right icon opens a chooser of two items; item 0 starts a voice call carrying the
        // peer's id in its userModel.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        Intent call = next();
        assertEquals(SingleAudioCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(peer, ((UserModel) call.getSerializableExtra("userModel")).userId);

        activity.findViewById(R.id.tv_heart_value).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping the intimacy value opens a dialog whose text repeats the 2.5℃ value.
        assertTrue(ChatLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲密度：2.5℃"));
        activity.findViewById(R.id.layout_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
