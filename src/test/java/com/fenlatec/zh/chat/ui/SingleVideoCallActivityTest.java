/*
 * Drives the one-to-one video call screens through the shared call fixtures of CallTest. The
 * caller's screen is started and checked before and after the peer answers, and the callee's
 * screen is opened for an invitation the peer has already sent. Balances, fees and the peer record
 * are set first, because the screens read them when they start.
 */
package com.fenlatec.zh.chat.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatec.zh.R;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.liteav.model.TRTCAVCallImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SingleVideoCallActivityTest extends CallTest {

    /**
     * The video frames are the children of this container, so the child count tells how many
     * pictures are on screen.
     */
    private ViewGroup pictures() {
        return activity.findViewById(R.id.layout_video);
    }

    /** C10: a video call: own camera while waiting (toggled off and on), the peer's picture once answered, billing at the video fee. */
    @Test
    public void placeVideoCall_peerAnswers() {
        coins(100);
        peer.put("voiceFee", 60);
        peer.put("videoFee", 40);
        SingleVideoCallActivity.startCallSome(RuntimeEnvironment.getApplication(), peerModel(), false);
        launch(SingleVideoCallActivity.class);
        assertEquals("正在等待对方接受邀请...", text(R.id.tv_tag));
        assertEquals("40金币/一分钟", text(R.id.tv_fee));
        // The first dialing request to the server and the custom IM message to the peer both carry
        // type 2, the video call kind.
        assertEquals(2, server.calls.dialings.get(0).getIntValue("type"));
        assertTrue(new String(V2TIMCloud.sentTo(peerId).get(0).getCustomElem().getData()).contains("\"callType\":2"));
        assertEquals("关闭摄像头", text(R.id.tv_camera_statues));
        // While the call waits, only the local camera picture is attached; turning the camera off
        // hides that child rather than removing it.
        assertEquals(1, pictures().getChildCount());
        click(R.id.tv_camera_statues);
        assertEquals("打开摄像头", text(R.id.tv_camera_statues));
        assertEquals(View.GONE, pictures().getChildAt(0).getVisibility());
        click(R.id.tv_camera_statues);
        assertEquals("关闭摄像头", text(R.id.tv_camera_statues));

        peerSignals(TRTCAVCallImpl.ACCEPT, 2);
        assertEquals("视频中...", text(R.id.tv_tag));
        assertEquals(2, pictures().getChildCount());
        tick(1);
        // Billing goes through the server, so the balance is polled until gold(me) reads 70 rather
        // than asserted at once.
        waitFor(() -> gold(me) == 70);
    }

    /** C12: the host opens the accepted video call of an invitation: accepted at once, both pictures, timer. */
    @Test
    public void acceptVideoCall_proceedsConnected() {
        coins(100);
        // The call component is created before the invitation arrives so that it is there to
        // receive it.
        TRTCAVCallImpl.sharedInstance(RuntimeEnvironment.getApplication()); // the call component listens
        peerSignals(TRTCAVCallImpl.INVITE, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptVideoCallActivity.class)
                .putExtra("callType", SingleAudioCallActivity.CalledParty).putExtra("userModel", peerModel());
        open(AcceptVideoCallActivity.class, intent);
        assertEquals(Arrays.asList(TRTCAVCallImpl.ACCEPT), V2TIMCloud.callActionsTo(peerId));
        assertEquals("遮脸接听", text(R.id.tv_camera_statues));
        // Half a second of main looper time lets the connection set up both pictures before they
        // are counted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, pictures().getChildCount());
        tick(1);
        assertEquals("00:01", text(R.id.tv_time));
    }
}
