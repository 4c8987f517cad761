/*
 * Covers what the splash screen does on start: the first-run agreement dialog, the phone-state
 * permission request, and where a stored login leads. storedLogin saves a login whose server-side
 * sex is given, and grantPhoneState grants the permission before launch so the screen goes on
 * without asking. Depending on the dialog answer, the stored user and the server's accounts, the
 * splash finishes or starts pre-login, registration, main or a chat.
 */
package com.fenlatec.zh.mjb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.StartTest;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ui.ChatActivity;
import com.fenlatec.zh.login.RegisterUserInfoActivity;
import com.fenlatec.zh.mjb.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends StartTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void grantPhoneState() {
        // Granting before launch means the splash needs no onRequestPermissionsResult call to
        // continue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstRunDeclineClosesTheApp() {
        SplashActivity splash = launch();
        clickInDialog(R.id.tv_disagree);
        // Declining finishes the screen and leaves the first-run flag set.
        assertTrue(splash.isFinishing());
        assertTrue(UserManager.get().isFrist());
    }

    @Test
    public void firstRunAgreeAsksPermissionActivatesAndGoesToPreLogin() {
        SplashActivity splash = launch();
        clickInDialog(R.id.tv_agree);
        // Agreeing clears the first-run flag and then asks for phone state as the first requested
        // permission.
        assertFalse(UserManager.get().isFrist());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // The user denies: the start goes on all the same.
        splash.onRequestPermissionsResult(10000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        next(splash, PreLoginActivity.class);
        // Starting also fills the city info in UserConfigManager.
        assertEquals("Loopback", UserConfigManager.get().getmCityInfo().getCity());
        // Exactly one activation is posted to the server, and its type is 1.
        waitFor(() -> server.accounts.activations.size() == 1);
        assertEquals(1, server.accounts.activations.get(0).getIntValue("type"));
    }

    @Test
    public void storedLoginLogsInToMain() {
        // A stored user with sex 1 is treated as registered, so start logs into the IM library and
        // reaches main.
        JSONObject user = storedLogin(1);
        grantPhoneState();
        SplashActivity splash = launch();
        next(splash, MainActivity.class);
        assertEquals(user.getString("id"), V2TIMManager.getInstance().getLoginUser());
        assertTrue(UserManager.get().isAutoLogin());
    }

    @Test
    public void storedLoginUnknownToServerGoesToPreLogin() {
        storedLogin(1);
        // With the server's users cleared the stored login no longer works, and start falls back
        // to pre-login.
        server.accounts.users.clear();
        grantPhoneState();
        next(launch(), PreLoginActivity.class);
    }

    @Test
    public void storedUnregisteredUserGoesToRegistration() {
        // A stored user with sex -1 has no profile yet, so registration opens.
        storedLogin(-1);
        grantPhoneState();
        next(launch(), RegisterUserInfoActivity.class);
    }

    @Test
    public void pushReentryOpensThatChat() {
        JSONObject peer = server.accounts.newUser(0, "lily");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                .putExtra("ext", "{\"entity\":{\"sender\":\"" + peer.getString("id") + "\",\"nickname\":\"lily\",\"content\":\"hi\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // A reentry with the ext JSON starts a chat with the sender's id in ChatInfo and finishes
        // the splash instead of running login.
        assertTrue(splash.isFinishing());
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer.getString("id"), ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }
}
