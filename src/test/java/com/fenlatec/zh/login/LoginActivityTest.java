/*
 * Exercises the SMS login flow against the test server, where each screen hands off by a started
 * intent that next() builds into the following activity. getCode types the phone, taps the code
 * button, waits until the server has issued a code and types that code, so every login uses a code
 * the server really issued. Tests cover a new user registering from the splash, a returning user
 * reaching the main screen, the code button's countdown, the phone and code checks, and the login
 * routes that only refuse.
 */
package com.fenlatec.zh.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.StartTest;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.mjb.activity.PreLoginActivity;
import com.fenlatec.zh.mjb.activity.SplashActivity;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends StartTest {
    /**
     * The one phone every test uses; the server keys issued codes by it.
     */
    private static final String PHONE = "13800138000";

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void tap(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        // The caller checks toasts and screens right after a tap, so tap goes through waitFor
        // before returning.
        waitFor(() -> true);
    }

    /** Asks the stand-in's SMS gateway for a code and types it in. */
    private void getCode(LoginActivity login) {
        type(login, R.id.et_mobile, PHONE);
        tap(login, R.id.tv_get_code);
        // Requesting a code is asynchronous, so the code is read back only once the server has
        // one.
        waitFor(() -> server.accounts.codeFor(PHONE) != null);
        type(login, R.id.et_code, server.accounts.codeFor(PHONE));
    }

    @Test
    public void newUserFromSplashThroughRegistrationToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clickInDialog(com.fenlatec.zh.mjb.R.id.tv_agree);
        // Agreeing to the terms and then reporting phone state as granted lets the splash move on
        // to pre-login.
        splash.onRequestPermissionsResult(10000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        PreLoginActivity preLogin = next(splash, PreLoginActivity.class);
        LoginActivity login = next(preLogin, LoginActivity.class);

        getCode(login);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // After a code is sent the button counts down in seconds and cannot be clicked meanwhile.
        waitFor(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isClickable());
        // A phone with no profile yet leads to registration, not to the main screen.
        tap(login, R.id.login_btn);

        RegisterUserInfoActivity register = next(login, RegisterUserInfoActivity.class);
        // Picking woman is stored as sex 0 on the server, as the assert below checks.
        register.findViewById(R.id.rb_woman).performClick();
        ((EditText) register.findViewById(R.id.et_nickname)).setText("Lily");
        register.findViewById(R.id.btn_submit).performClick();
        next(register, MainActivity.class);

        JSONObject user = server.accounts.user(UserManager.get().getId());
        assertEquals(0, user.getIntValue("sex"));
        assertEquals("Lily", user.getString("nickName"));
        // Registering also logs into the IM library under the user id, sets the nickname there and
        // turns on auto login.
        assertEquals(user.getString("id"), V2TIMManager.getInstance().getLoginUser());
        assertEquals("Lily", V2TIMCloud.profile(user.getString("id")).getNickName());
        assertTrue(UserManager.get().isAutoLogin());
    }

    @Test
    public void registeredUserLogsInToMain() {
        // A first login makes the phone's user; the stand-in then has it registered.
        LoginActivity login = login();
        getCode(login);
        tap(login, R.id.login_btn);
        next(login, RegisterUserInfoActivity.class);
        // The sex set here is what the second login carries into UserManager, as the last assert
        // checks.
        server.accounts.user(UserManager.get().getId()).put("sex", 1);

        login = login();
        getCode(login);
        tap(login, R.id.login_btn);
        next(login, MainActivity.class);
        assertEquals(UserManager.get().getId() + "", V2TIMManager.getInstance().getLoginUser());
        assertEquals(1, UserManager.get().getSex());
    }

    @Test
    public void codeCountdownEndsAfterAMinute() {
        LoginActivity login = login();
        getCode(login);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // Sixty-one seconds of main-looper time cover the whole countdown, after which the text
        // and clickability are restored.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void phoneAndCodeChecks() {
        LoginActivity login = login();
        // A five-digit number fails the phone check both when requesting a code and when logging
        // in, and no code is issued for it.
        type(login, R.id.et_mobile, "12345");
        tap(login, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.accounts.codeFor("12345"));
        tap(login, R.id.login_btn);
        assertEquals("请输入正确的手机号", toast());

        type(login, R.id.et_mobile, PHONE);
        // With a valid phone and an empty code, the code check is the one that refuses.
        tap(login, R.id.login_btn);
        assertEquals("验证码不能为空", toast());

        tap(login, R.id.tv_get_code);
        waitFor(() -> server.accounts.codeFor(PHONE) != null);
        // Chooses a code certain to differ from the issued one, so the server refuses it whatever
        // it issued.
        type(login, R.id.et_code, "000000".equals(server.accounts.codeFor(PHONE)) ? "111111" : "000000");
        tap(login, R.id.login_btn);
        waitFor(() -> "验证码错误".equals(toast()));
        // After a refused code no screen is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void oneKeyAndWeChatAreNotAvailable() {
        LoginActivity login = login();
        // One-key and the third-party login both just show a toast, and the login screen stays
        // open.
        tap(login, R.id.tv_one_key);
        assertEquals("一键登录授权失败", toast());
        tap(login, R.id.iv_wx_login);
        assertEquals("请先安装微信", toast());
        assertFalse(login.isFinishing());
    }
}
