package com.fenlatec.zh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.StartTest;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ui.ChatActivity;
import com.fenlatec.zh.chat.ui.MessageTabFragment;
import com.fenlatec.zh.live.ui.ListLiveRoomFragment;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.view.ZhuXiaoPopView;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StartTest {
    private JSONObject me;

    @Before
    public void loggedIn() {
        me = storedLogin(1);
        // The IM login result is ignored; the following idle lets its callbacks run.
        TUIKit.login(me.getString("id"), me.getString("userSig"), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        waitFor(() -> true);
    }

    private MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private int ticks() {
        // The map is changed on the server's threads, so it is read under the server lock.
        synchronized (server) {
            return server.accounts.aliveTicks.getOrDefault(me.getIntValue("id"), 0);
        }
    }

    @Test
    public void opensPushChatLoadsRechargeRulesAndTicks() {
        OfflineMessageBean push = new OfflineMessageBean();
        push.sender = "10999";
        push.nickname = "lily";
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("OfflineMessage", push));
        // No waiting is needed: the chat is started while the main screen is set up.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        // The first alive tick is sent on its own once the screen is up, alongside loading the
        // coin rules.
        waitFor(() -> UserManager.get().getCoinRules() != null && ticks() == 1);
        assertFalse(UserManager.get().getCoinRules().isEmpty());
        // Sixty seconds of main-looper time must yield exactly one more tick.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> ticks() == 2);
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity main = open(null);
        ViewGroup bar = main.findViewById(R.id.main_tabs);
        assertEquals("直播", ((TextView) bar.getChildAt(0)).getText().toString());
        // The first tab, 直播, shows the live-room list at start.
        assertTrue(fragment(main, ListLiveRoomFragment.class).isVisible());
        // The third label, index 2, is the message tab; selecting it hides the live list.
        bar.getChildAt(2).performClick();
        waitFor(() -> true);
        assertEquals("消息", ((TextView) bar.getChildAt(2)).getText().toString());
        assertTrue(fragment(main, MessageTabFragment.class).isVisible());
        assertFalse(fragment(main, ListLiveRoomFragment.class).isVisible());
    }

    private static Fragment fragment(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls + " not added");
    }

    @Test
    public void forcedOfflineLogsOutToLogin() {
        logsOutToLogin(V2TIMCloud::kickOffline, "您的帐号已在其它终端登录");
    }

    @Test
    public void expiredUserSigLogsOutToLogin() {
        logsOutToLogin(V2TIMCloud::expireUserSig, "账号已过期，请重新登录");
    }

    /**
     * Shared by both IM events: each must start the login screen from the application with its own
     * toast, finish the main screen and clear the user.
     */
    private void logsOutToLogin(Runnable imEvent, String notice) {
        MainActivity main = open(null);
        waitFor(() -> ticks() == 1);
        imEvent.run();
        nextFromApp(LoginActivity.class);
        assertEquals(notice, toast());
        assertTrue(main.isFinishing());
        assertEquals(0, UserManager.get().getId());
        // Two minutes later the tick count is still 1, so logout stopped the ticking.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(1, ticks());
    }

    @Test
    public void accountCancellationUnlocksAfter30s() {
        MainActivity main = open(null);
        new XPopup.Builder(main).asCustom(new ZhuXiaoPopView(main)).show();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        // One second in, the confirm button is still unclickable and shows its countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ok.isClickable());
        assertTrue(ok.getText().toString().startsWith("注销 (2"));

        // Thirty more seconds pass the end of the countdown, so the button can be pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // the server refuses (it no longer has the account): the loading dialog closes
        JSONObject account;
        synchronized (server) {
            account = server.accounts.users.remove(me.getIntValue("id"));
        }
        ok.performClick();
        // Taken right after the click, this is the loading dialog the click opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "用户不存在".equals(toast()));
        assertFalse(loading.isShowing());
        synchronized (server) {
            // Putting the account back lets the second click succeed: the server deletes it and
            // the app logs out to the login screen.
            server.accounts.users.put(me.getIntValue("id"), account);
        }
        ok.performClick();
        next(main, LoginActivity.class);
        assertFalse(server.accounts.users.containsKey(me.getIntValue("id")));
        assertTrue(main.isFinishing());
        assertEquals(0, UserManager.get().getId());
    }
}
