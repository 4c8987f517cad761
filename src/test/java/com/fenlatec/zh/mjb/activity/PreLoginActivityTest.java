/*
 * Opens the pre-login screen, checks its list, that it hands off to the SMS login screen and
 * finishes, and that its two agreement links start the help page with the right title. The privacy
 * intent is built into a real HelpCenterActivity so its title and the WebView's loaded URL can be
 * read.
 */
package com.fenlatec.zh.mjb.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.StartTest;
import com.fenlatec.zh.activity.HelpCenterActivity;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.mjb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreLoginActivityTest extends StartTest {

    @Test
    public void oneKeyFallsBackToSmsLoginAndAgreementsOpen() {
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        // Only a lower bound on the adapter's item count is checked, not the items themselves.
        assertTrue(((RecyclerView) preLogin.findViewById(R.id.recycler)).getAdapter().getItemCount() > 1000);
        // One-key login is not available here (code 1001): the SMS login screen replaces this one.
        next(preLogin, LoginActivity.class);
        // Handing off to login also finishes the pre-login screen.
        assertTrue(preLogin.isFinishing());

        preLogin.findViewById(R.id.iv_yhxy).performClick();
        Intent privacy = shadowOf(preLogin).getNextStartedActivity();
        // The title and URL come from HelpCenterActivity's own handling of the extras in the
        // started intent.
        HelpCenterActivity page = Robolectric.buildActivity(HelpCenterActivity.class, privacy).setup().get();
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://center.host.example/fjyl/privacy/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        preLogin.findViewById(R.id.iv_ysxy).performClick();
        // For the second link only the title extra is checked, without opening the page.
        assertEquals("用户协议", shadowOf(preLogin).getNextStartedActivity().getStringExtra("title"));
    }
}
