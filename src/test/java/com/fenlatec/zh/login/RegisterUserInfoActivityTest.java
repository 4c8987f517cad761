/*
 * Checks that registration refuses to submit without a sex and a non-blank nickname.
 * storedLogin(-1) supplies a signed-in user whose server record has sex -1, and the last assert
 * shows that value untouched after both refusals.
 */
package com.fenlatec.zh.login;

import android.widget.EditText;

import com.fenlatec.zh.R;
import com.fenlatec.zh.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegisterUserInfoActivityTest extends StartTest {

    @Test
    public void sexAndNicknameAreRequired() {
        int id = storedLogin(-1).getIntValue("id");
        RegisterUserInfoActivity register = Robolectric.buildActivity(RegisterUserInfoActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_nickname)).setText("Lily");
        register.findViewById(R.id.btn_submit).performClick();
        // Sex is checked before the nickname: a nickname alone still gets the sex toast.
        assertEquals("请选择性别", toast());

        register.findViewById(R.id.rb_man).performClick();
        ((EditText) register.findViewById(R.id.et_nickname)).setText("  ");
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入昵称", toast());
        waitFor(() -> true);
        assertEquals(null, shadowOf(register).getNextStartedActivity());
        assertEquals(-1, server.accounts.user(id).getIntValue("sex"));
    }
}
