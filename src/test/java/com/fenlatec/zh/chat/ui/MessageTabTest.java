/*
 * Tests the messages tab fragment, hosted in a bare FragmentActivity the way MainActivity shows
 * its tabs. login() sets up me and a named peer, then resets two static NotificationUtils flags so
 * the notice and reply banners can show again. open() must run before find() or texts(), because
 * it sets the activity field they search. The tests cover the banners and web links, conversation
 * rows that open chat, system and footprint screens, confirmed deletion, and the lovers page with
 * intimacy values.
 */
package com.fenlatec.zh.chat.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.activity.FootprintActivity;
import com.fenlatec.zh.activity.NoTitleWebActivity;
import com.fenlatec.zh.chat.ChatLogin;
import com.fenlatec.zh.chat.SysMsgActivity;
import com.fenlatec.zh.utils.NotificationUtils;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTabTest extends ServerTest {
    private JSONObject me;
    private String peer;
    private FragmentActivity activity;

    @Before
    public void login() throws Exception {
        me = ChatLogin.login(server, 0);
        peer = server.accounts.newUser(1, "peer").getString("id");
        // Gives the peer an IM nickname, so rows and the lovers page show "peer".
        V2TIMCloud.setUserInfo(peer, "peer", "");
        NotificationUtils.isGoneReply = false;
        // The flag is private, so reflection resets it; both flags are static, so without this, a
        // banner closed in one test would stay closed in the next.
        Field closed = NotificationUtils.class.getDeclaredField("isCloseNotification");
        closed.setAccessible(true);
        closed.set(null, false);
    }

    /** The messages tab, shown as MainActivity shows its tabs. */
    private MessageTabFragment open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageTabFragment tab = new MessageTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the tab visible after commitNow, then idles so that the loads it posts complete
        // before assertions.
        tab.setUserVisibleHint(true);
        shadowOf(getMainLooper()).idle();
        return tab;
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private List<String> texts(int id) {
        shadowOf(getMainLooper()).idle();
        return ChatLogin.texts(find(id));
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row of the list that shows the text. */
    private View row(int listId, String text) {
        RecyclerView list = (RecyclerView) find(listId);
        // Only attached children are scanned, so the wanted row must be laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ChatLogin.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every visible text, to show what the list held instead.
        throw new AssertionError(text + " not in " + ChatLogin.texts(list));
    }

    @Test
    public void tabShowsPagesBannersAndWebPages() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off, so the notice banner must show on open.
        shadowOf(nm).setNotificationsEnabled(false);
        MessageTabFragment tab = open();
        assertEquals(Arrays.asList("消息", "恋人"), texts(R.id.category_rg));
        assertEquals(View.VISIBLE, find(R.id.layout_notify).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.layout_reply).getVisibility());

        find(R.id.btn_open).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next().getAction());
        find(R.id.iv_close).performClick();
        find(R.id.iv_reply).performClick();
        // Resume and the visibility hint are replayed so the tab re-checks its banners after both
        // were closed.
        tab.onResume();
        tab.setUserVisibleHint(true);
        assertEquals(View.GONE, find(R.id.layout_notify).getVisibility());
        assertEquals(View.GONE, find(R.id.layout_reply).getVisibility());

        find(R.id.iv_banner).performClick();
        Intent web = next();
        assertEquals(NoTitleWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("predec.html"));
        find(R.id.iv_activity).performClick();
        // Guards the next check: with an empty token, the URL suffix would match more easily.
        assertTrue(me.getString("passToken").length() > 0);
        assertTrue(next().getStringExtra("url").endsWith("?passToken=" + me.getString("passToken") + "&userId=" + me.getString("id")));
    }

    @Test
    public void conversationsAndFootprintOpenTheirScreens() {
        V2TIMCloud.sendText(peer, "hi");
        // A conversation from "administrator" is expected to open SysMsgActivity with the title
        // 系统消息, not ChatActivity.
        V2TIMCloud.sendText("administrator", "系统通知");
        int visitor = server.accounts.newUser(1, "visitor").getIntValue("id");
        // One visit to me adds the 谁看过我 row, which later opens FootprintActivity listing the
        // visitor.
        server.chats.visit(visitor, me.getIntValue("id"));
        open();
        waitFor(() -> texts(R.id.content_rv).contains("谁看过我"));
        assertTrue(texts(R.id.content_rv).containsAll(Arrays.asList("peer", "hi", "1")));

        String other = server.accounts.newUser(1, "other").getString("id");
        V2TIMCloud.sendText(other, "new one");
        // A message from a new user appears without the tab being reopened.
        assertTrue(texts(R.id.content_rv).contains("new one"));

        row(R.id.content_rv, "hi").performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a ChatInfo whose id is the peer's id.
        assertEquals(peer, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        row(R.id.content_rv, "系统通知").performClick();
        Intent sys = next();
        assertEquals(SysMsgActivity.class.getName(), sys.getComponent().getClassName());
        SysMsgActivity sysMsg = Robolectric.buildActivity(SysMsgActivity.class, sys).setup().get();
        shadowOf(getMainLooper()).idle();
        List<String> shown = ChatLogin.texts(sysMsg.findViewById(R.id.chat_view));
        assertTrue(shown.toString(), shown.contains("系统通知"));
        assertEquals("系统消息", ((TextView) sysMsg.findViewById(R.id.tv_name)).getText().toString());

        row(R.id.content_rv, "谁看过我").performClick();
        Intent footprint = next();
        assertEquals(FootprintActivity.class.getName(), footprint.getComponent().getClassName());
        FootprintActivity visitors = Robolectric.buildActivity(FootprintActivity.class, footprint).setup().get();
        waitFor(() -> ChatLogin.texts(visitors.findViewById(R.id.footprint_rv)).contains("visitor"));
    }

    @Test
    public void deletingAConversationAsksFirst() {
        V2TIMCloud.sendText(peer, "hi");
        open();
        waitFor(() -> texts(R.id.content_rv).contains("hi"));
        // A long press must be consumed, returning true, for the delete dialog to appear.
        assertTrue(row(R.id.content_rv, "hi").performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要删除该聊天记录么？", shadowOf(dialog).getMessage().toString());
        // The negative button keeps the row; the positive one below removes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(texts(R.id.content_rv).contains("hi"));

        row(R.id.content_rv, "hi").performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(texts(R.id.content_rv).contains("hi"));
        List<Object> left = new ArrayList<>();
        // The callback fills left only once the main looper is idled, so the emptiness check
        // follows the idle.
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> list) {
                left.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(getMainLooper()).idle();
        // Deletion removes the conversation from the IM store, not only from the list.
        assertTrue(left.isEmpty());
    }

    @Test
    public void loversTabListsFriendsAndOpensTheirChat() {
        // An intimacy of 3.5 makes the peer appear on the lovers page as "3.5℃".
        server.chats.sweet(me.getIntValue("id"), Integer.parseInt(peer), 3.5);
        open();
        ((ViewGroup) find(R.id.category_rg)).getChildAt(1).performClick();
        waitFor(() -> texts(R.id.chum_rv).contains("3.5℃"));
        row(R.id.chum_rv, "peer").performClick();
        assertEquals(peer, ((ChatInfo) next().getSerializableExtra("chatInfo")).getId());
    }
}
