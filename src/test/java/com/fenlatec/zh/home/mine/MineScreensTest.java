/*
 * Exercises four screens of the profile area against the test server: the earnings grid, the
 * privacy switches, the beauty sliders and the fee and material page for female hosts. Tests that
 * need an account call login, which creates a server user and hands a parsed copy to UserManager,
 * so the server record and the app's user are separate objects. Each test ends by checking that
 * the back button finishes the screen, using click so the main looper runs after the tap.
 */
package com.fenlatec.zh.home.mine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.faceunity.FaceBeautyModule;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineScreensTest extends ServerTest {

    /**
     * Returns the server's own record; the goddess test relies on puts to it showing up in what
     * the screen loads.
     */
    private JSONObject login() {
        JSONObject user = server.accounts.newUser(0, "Amy");
        UserManager.get().setUser(JSON.parseObject(user.toJSONString(), User.class));
        return user;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a field from the row at the given visible child index, which matches the adapter
     * position only while the list is not scrolled.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    // ButterKnife drops clicks until the main looper runs its re-enable task.
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void integralGridShowsTheSixEarnings() {
        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_intergral);
        // Six rows: the first shows the sample values, the second a negative change and the last a
        // zero change.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("聊天收益", text(rv, 0, R.id.tv_name));
        assertEquals("211111", text(rv, 0, R.id.tv_integral));
        assertEquals("+150", text(rv, 0, R.id.tv_change));
        assertEquals("-150", text(rv, 1, R.id.tv_change));
        assertEquals("0", text(rv, 5, R.id.tv_change));
    }

    @Test
    public void privacySwitchesAreKeptPerUser() {
        int id = login().getIntValue("id");
        // The gift switch is set off in memory before the screen reads it, so it starts unchecked
        // while the other two start checked.
        UserManager.get().setmGiftSet(false);
        SetPrivacyActivity activity = Robolectric.buildActivity(SetPrivacyActivity.class).setup().get();
        Switch confession = activity.findViewById(R.id.confession_switch);
        assertTrue(confession.isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.gift_switch)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.guard_switch)).isChecked());

        confession.performClick();
        // Preferences are keyed by the user id followed by the setting name, so toggling for this
        // id leaves the key of id + 1 at its default of true.
        assertFalse(SPUtils.getInstance().getBoolean(id + "confession_tip", true));
        assertTrue(SPUtils.getInstance().getBoolean((id + 1) + "confession_tip", true));
        // A fresh screen reads the stored value, so the switch comes back unchecked.
        SetPrivacyActivity again = Robolectric.buildActivity(SetPrivacyActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.confession_switch)).isChecked());
        User user = UserManager.get().getUser();
        // Clearing and restoring the same user shows that both settings outlive a logout of the
        // in-memory user.
        UserManager.get().cleanUser();
        UserManager.get().setUser(user);
        SetPrivacyActivity relogged = Robolectric.buildActivity(SetPrivacyActivity.class).setup().get();
        assertFalse(((Switch) relogged.findViewById(R.id.confession_switch)).isChecked());
        assertFalse(((Switch) relogged.findViewById(R.id.gift_switch)).isChecked());

        // The first screen instance is still open, so its back button is the one tested here.
        click(activity, R.id.back_iv);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beautySettingsAreSavedOnStop() {
        ActivityController<SetFaceBeautyActivity> controller = Robolectric.buildActivity(SetFaceBeautyActivity.class).setup();
        // what the beauty panel does when the user moves a slider
        new FaceBeautyModule().setParam("blur_level", 0.7f);
        // Pausing and stopping is what writes the slider values to the faceunity_beauty
        // preferences, so 0.7 is expected only after stop.
        controller.pause().stop();
        SharedPreferences prefs = controller.get().getSharedPreferences("faceunity_beauty", Context.MODE_PRIVATE);
        assertEquals(0.7f, prefs.getFloat("blur_level", 0), 0.001);

        controller.resume();
        click(controller.get(), R.id.back_iv);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void goddessScreenShowsMaterialAndChangesAFee() {
        JSONObject user = login();
        user.put("album", "/a.jpg,/b.jpg");
        user.put("voiceSignUrl", "/v.mp3");
        user.put("voiceSignLength", 8);
        // The fee picker offers the entries of this list in order: index 0 is 0, index 1 is 10,
        // index 2 is 20.
        UserManager.get().setFeeConfig("[0,10,20]");
        GoddessAuthenticateActivity activity = Robolectric.buildActivity(GoddessAuthenticateActivity.class).setup().get();
        // The material loads asynchronously, so the test waits for the photo count before reading:
        // two album paths give 2张 and a voice length of 8 gives 8秒.
        waitFor(() -> !text(activity, R.id.tv_photo_num).isEmpty());
        assertEquals("已上传", text(activity, R.id.tv_xy));
        assertEquals("2张", text(activity, R.id.tv_photo_num));
        assertEquals("已上传", text(activity, R.id.tv_photo));
        assertEquals("8秒", text(activity, R.id.tv_audio));
        assertEquals("未上传", text(activity, R.id.tv_video));
        assertEquals("0金币/条", text(activity, R.id.tv_call_text));
        assertEquals("免费", text(activity, R.id.tv_call_text_statues));

        click(activity, R.id.layout_text_call);
        // Picking index 2 of the list [0,10,20] chooses 20 coins per message, which the server
        // must accept before the label changes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> text(activity, R.id.tv_call_text).equals("20金币/条"));
        assertEquals("收费", text(activity, R.id.tv_call_text_statues));
        // The new fee reaches both the server record returned by login and UserManager, while the
        // audio fee stays at 0.
        assertEquals(20, user.getIntValue("textFee"));
        assertEquals(20, UserManager.get().getTextFee());
        assertEquals("0金币/分钟", text(activity, R.id.tv_call_audio));

        click(activity, R.id.back_iv);
        assertTrue(activity.isFinishing());
    }
}
