package com.fenlatec.zh.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ChatLogin;
import com.fenlatec.zh.live.bean.msg.TCChatEntity;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live tests' start: a man ("me") logged in to the server and IM stand-ins; anchors and other
 * viewers are played through the server stand-in (rooms) and the IM stand-in (room groups).
 */
public abstract class LiveTest extends ServerTest {
    protected JSONObject me;
    protected int myId;

    @Before
    public void loginLive() {
        TickManager.get().stopTick();
        me = ChatLogin.login(server, 1);
        myId = me.getIntValue("id");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Coins on the server, and in the app as it had them at login. */
    protected void coins(int gold) {
        server.accounts.credit(myId, gold);
        UserManager.get().setGold(gold);
    }

    protected int serverGold() {
        synchronized (server) {
            return server.accounts.user(myId).getIntValue("gold");
        }
    }

    /** Another user with an anchor card; with a theme also live in a room (server room + IM group). */
    protected int anchor(String name, String theme) {
        int id = server.accounts.newUser(0, name).getIntValue("id");
        V2TIMCloud.setUserInfo(id + "", name, "/icon/" + id + ".png");
        server.lives.anchor(id);
        if (theme != null) {
            V2TIMCloud.createGroup(id + "", server.lives.open(id, theme).getString("roomId"));
        }
        return id;
    }

    protected JSONObject room(int anchorId) {
        synchronized (server) {
            return server.lives.liveRoom(anchorId);
        }
    }

    /** A user sends a room command (as MLVBLiveRoom sends it) to the room's group. */
    protected static void command(int from, int roomId, String cmd, String msg) {
        JSONObject data = new JSONObject();
        data.put("cmd", cmd);
        data.put("msg", msg);
        V2TIMCloud.sendGroupCustom(from + "", roomId + "", data.toJSONString());
        shadowOf(getMainLooper()).idle();
    }

    /** The commands and texts sent to the room's group, as "cmd:<cmd>" or the text. */
    protected static List<String> roomMessages(int roomId) {
        List<String> list = new ArrayList<>();
        for (V2TIMMessage msg : V2TIMCloud.groupMessages(roomId + "")) {
            list.add(msg.getTextElem() != null ? msg.getTextElem().getText()
                    : "cmd:" + JSONObject.parseObject(new String(msg.getCustomElem().getData())).getString("cmd"));
        }
        return list;
    }

    /** A screen to start others from (the starters need an Activity). */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Checks which screen the app started last and builds it. */
    protected static <T extends Activity> T started(Class<T> cls) {
        return launched(cls).get();
    }

    protected static <T extends Activity> ActivityController<T> launched(Class<T> cls) {
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The room chat's last line as the chat list shows it. */
    protected static String lastChat(Activity activity) {
        ListView list = activity.findViewById(R.id.im_msg_listview);
        TCChatEntity entity = (TCChatEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        return entity.getType() == 4 ? entity.getContent() : entity.getSenderName() + "：" + entity.getContent();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types a message into the room's input box (opened by tapping `input`) and sends it. */
    protected static void say(Activity activity, int input, String text) {
        activity.findViewById(input).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_input)).setText(text);
        box.findViewById(R.id.tv_send).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void confirm(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The texts shown in the popup opened last. */
    protected static List<String> popupTexts() {
        shadowOf(getMainLooper()).idle();
        return ChatLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a view of its own). */
    protected static String toast() {
        shadowOf(getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
