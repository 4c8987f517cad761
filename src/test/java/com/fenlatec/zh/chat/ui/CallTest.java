package com.fenlatec.zh.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ChatLogin;
import com.fenlatec.zh.net.RetrofitHelper;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.liteav.login.UserModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calls tests' start: a man ("me", the payer) logged in, a woman ("peer") played through the IM stand-in. */
public abstract class CallTest extends ServerTest {
    protected JSONObject me;
    protected JSONObject peer;
    protected String peerId;
    protected Activity activity;
    protected ActivityController<? extends Activity> controller;

    @Before
    public void loginCall() {
        // The host has a default ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        me = ChatLogin.login(server, 1);
        peer = server.accounts.newUser(0, "peer");
        peerId = peer.getString("id");
        V2TIMCloud.setUserInfo(peerId, "peer", "/icon/peer.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Coins on the server, and in the app as it had them at login. */
    protected void coins(int gold) {
        server.accounts.credit(me.getIntValue("id"), gold);
        UserManager.get().setGold(gold);
    }

    protected UserModel peerModel() {
        UserModel model = new UserModel();
        model.userId = peerId;
        model.userName = "peer";
        model.userAvatar = "/icon/peer.png";
        return model;
    }

    protected int gold(JSONObject user) {
        return user.getIntValue("gold");
    }

    /** Builds the screen that was just started (checks which one). */
    protected <T extends Activity> T launch(Class<T> cls) {
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Builds the screen with this intent and waits for its first requests. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> built = Robolectric.buildActivity(cls, intent).setup();
        controller = built;
        T screen = built.get();
        activity = screen;
        waitFor(() -> text(R.id.tv_fee).endsWith("金币/一分钟") && !text(R.id.tv_age).isEmpty());
        settle();
        return screen;
    }

    /** Waits until no request is running and their results were handled. */
    protected static void settle() {
        waitFor(() -> RetrofitHelper.getClient().dispatcher().runningCallsCount() == 0);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The peer answers or hangs up (a call signal through the IM stand-in). */
    protected void peerSignals(String action, int callType) {
        V2TIMCloud.callSignal(peerId, action, callType);
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the call timer run `seconds` seconds (it counts on its own thread). */
    protected void tick(int seconds) {
        for (int i = 0; i < seconds && !activity.isFinishing(); i++) {
            String before = text(R.id.tv_time);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> activity.isFinishing() || !text(R.id.tv_time).equals(before));
        }
    }

    /** The texts of the popups showing. */
    protected List<String> popupTexts() {
        shadowOf(getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(ChatLogin.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /** The screen goes through its teardown as Android would after finish(). */
    protected void closed() {
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    protected Dialog popup() {
        return ShadowDialog.getLatestDialog();
    }
}
