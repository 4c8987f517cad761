/*
 * Checks the callee side of an accepted voice call: the screen answers the invitation, shows it as
 * connected and starts billing the paying man.
 */
package com.fenlatec.zh.chat.ui;

import android.content.Intent;

import com.fenlatec.zh.R;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.liteav.model.TRTCAVCallImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class AcceptAudioCallActivityTest extends CallTest {

    /** C11: the host opens the accepted voice call of an invitation: accepted at once, timer and billing run. */
    @Test
    public void acceptVoiceCall_proceedsConnected() {
        coins(100);
        TRTCAVCallImpl.sharedInstance(RuntimeEnvironment.getApplication()); // the call component listens
        // The peer's invite must arrive before the screen opens, so it has something to accept.
        peerSignals(TRTCAVCallImpl.INVITE, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptAudioCallActivity.class)
                .putExtra("callType", SingleAudioCallActivity.CalledParty).putExtra("userModel", peerModel());
        open(AcceptAudioCallActivity.class, intent);
        // ACCEPT is the only signal sent to the peer.
        assertEquals(Arrays.asList(TRTCAVCallImpl.ACCEPT), V2TIMCloud.callActionsTo(peerId));
        assertEquals("语音中...", text(R.id.tv_tag));
        tick(1);
        // One timer second takes 100 coins to 80, a 20-coin charge.
        waitFor(() -> gold(me) == 80);
        assertEquals("00:01", text(R.id.tv_time));
    }
}
