/*
 * Checks DialogUtils' progress dialog on a bare FragmentActivity without the test server.
 * showProgress shows one LoadingDialog, a second call with a message does not add another while it
 * is open, dismissProgress hides it, and a call on a finishing activity shows nothing.
 */
package com.fenlatec.zh.net;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.fenlatec.zh.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

    @Test
    public void oneLoadingDialogUntilDismissedAndNoneForAClosingScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogUtils dialogs = new DialogUtils();
        dialogs.showProgress(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LoadingDialog && shown.isShowing());
        dialogs.showProgress(activity, "保存中");
        // Only one dialog counts as shown after the second call.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialogs.dismissProgress();
        assertFalse(shown.isShowing());

        activity.finish();
        dialogs.showProgress(activity);
        // The count stays at the one from before, so nothing new is shown once the activity is
        // finishing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
