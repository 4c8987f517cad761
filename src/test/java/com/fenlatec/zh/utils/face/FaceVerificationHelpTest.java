/*
 * Robolectric tests of FaceVerificationHelp run against the `server` of ServerTest. Before each
 * test a new user is logged in, a SwipeBackActivity is set up, and a helper is built on it whose
 * listener records every callback. The first test runs an ID-card check and then a check against
 * the user's own saved photo, asserting the callback values and the user's flags. The second
 * asserts that missing or rejected input, or an own-photo check with no saved photo, ends in a
 * toast and never reaches the listener.
 */
package com.fenlatec.zh.utils.face;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.SwipeBackActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FaceVerificationHelpTest extends ServerTest {
    private SwipeBackActivity activity;
    private JSONObject user;
    /** Each listener callback: msg, type, result, photo. */
    private final List<Object[]> callbacks = new ArrayList<>();

    @Before
    public void login() {
        user = server.accounts.newUser(0, "Amy");
        // The JSON round trip gives UserManager its own User object. The assertions later read
        // flags from `user`, so they expect the server to update that JSONObject itself.
        UserManager.get().setUser(JSON.parseObject(user.toJSONString(), User.class));
        activity = Robolectric.buildActivity(SwipeBackActivity.class).setup().get();
    }

    private FaceVerificationHelp.Builder builder() {
        // The listener drops isVerification and stores the other four arguments in the order the
        // `callbacks` field documents.
        return new FaceVerificationHelp.Builder().with(activity).addUserId(user.getString("id"))
                .addVerificationResultListener((isVerification, msg, type, result, photo) -> callbacks.add(new Object[]{msg, type, result, photo}));
    }

    /** ToastUtils shows its text in its own view. */
    private static String toast() {
        // Idling the main looper runs any posted toast before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Returns null while no toast has been shown, so a caller comparing text can poll it.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void idCardThenOwnPhotoVerificationMarkTheUser() {
        builder().setCompareType("idCard").addUserName("张三").addIdNum("11010519491231002x").builder().startFaceVerification();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is already showing when startFaceVerification returns, before any
        // result has arrived.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitFor(() -> callbacks.size() == 1);
        assertEquals("认证成功", callbacks.get(0)[0]);
        // The ID-card path reports type 2, while the own-photo check below reports type 1. Both
        // report result 1 on success.
        assertEquals(2, callbacks.get(0)[1]);
        assertEquals(1, callbacks.get(0)[2]);
        // The photo argument is a file path, and that file must hold data; the second check
        // compares against it.
        assertTrue(new File((String) callbacks.get(0)[3]).length() > 0);
        assertEquals(1, user.getIntValue("isRealName"));
        // By the time the listener has fired, the loading dialog has been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the comparison source of the own-photo check is the face photo saved above
        builder().builder().startFaceVerification();
        waitFor(() -> callbacks.size() == 2);
        assertEquals(1, callbacks.get(1)[1]);
        assertEquals(1, callbacks.get(1)[2]);
        assertEquals(1, user.getIntValue("identification"));
    }

    @Test
    public void inputChecksStopTheVerification() {
        // With compareType idCard and no name, builder() gives null instead of a helper, so
        // nothing starts.
        assertNull(builder().setCompareType("idCard").addIdNum("11010519491231002X").builder());
        assertEquals("姓名/身份证不能为空！", toast());

        // Differs from the first test only in the last digit. Under the national ID check-digit
        // rule the first 17 digits weight to 167, and 167 mod 11 = 2 gives check digit X, so this
        // number is refused before any dialog.
        builder().setCompareType("idCard").addUserName("张三").addIdNum("110105194912310021").builder().startFaceVerification();
        assertEquals("用户证件号错误", toast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // own-photo check before any verification saved a face photo
        builder().builder().startFaceVerification();
        // This toast comes after a server round trip, so it is polled, not read once.
        waitFor(() -> "请先完成实名认证".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refused own-photo check leaves the server's order list empty and never calls the
        // listener.
        assertTrue(server.mine.orders.isEmpty());
        assertTrue(callbacks.isEmpty());
    }
}
