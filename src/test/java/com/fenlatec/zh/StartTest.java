package com.fenlatec.zh;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start-and-account tests: a fresh install (no user, IM cloud empty) and screen hops. */
public abstract class StartTest extends ServerTest {

    /** A registered user of the stand-in, stored as logged in (auto-login on). */
    protected JSONObject storedLogin(int sex) {
        JSONObject user = server.accounts.newUser(sex, "amy");
        User stored = user.toJavaObject(User.class);
        stored.setAutoLogin(true);
        UserManager.get().setUser(stored);
        UserManager.get().setFrist(false);
        return user;
    }

    /** Waits until the screen started another one (not a permission request), checks which, opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return intent != null && intent.getComponent() != null;
        });
        return open(shadowOf(from).getNextStartedActivity(), cls);
    }

    /** Same for a screen started from the application (logout, push). */
    protected static <T extends Activity> T nextFromApp(Class<T> cls) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), cls);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** The latest toast's text (utilcode's ToastUtils puts it in the toast's own view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            text = ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return text;
    }
}
