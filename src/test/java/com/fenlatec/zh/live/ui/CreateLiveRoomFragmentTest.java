/*
 * Walks the start-live tab of the main screen from opening the tab to launching the anchor push
 * screen. Each start call types a title, taps the start button and idles the looper so the toast
 * or server call runs. Titles are rejected in turn for being blank, too long and having no
 * network, and only the last valid title reaches the server and starts an activity.
 */
package com.fenlatec.zh.live.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.live.LiveTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** D3 the start-live tab: the title checks, then openLive and the anchor screen. */
public class CreateLiveRoomFragmentTest extends LiveTest {
    private MainActivity main;

    private void start(String title) {
        ((EditText) main.findViewById(R.id.et_input_live_name)).setText(title);
        main.findViewById(R.id.llStartPublicLive).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void checksTheTitleThenStartsLive() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // The second tab is the start-live page; its layout appears once its data has loaded, so
        // the test waits for it.
        waitFor(() -> shown(main, R.id.layout_create_live));
        assertEquals("您当前开启直播时间为:20:00~23:00", text(main, R.id.txtOpenLiveTime));

        // A title of only spaces counts as empty.
        start("  ");
        assertEquals("请输入非空直播标题", toast());
        // Eleven characters is one over the ten allowed; the next title has exactly ten and passes
        // the length check.
        start("一二三四五六七八九十百");
        assertEquals("直播标题过长 ,最大长度为10个字", toast());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the check fails before anything is started; the original network
        // info is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        start("一二三四五六七八九十");
        assertEquals("当前环境网络不佳！", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        start("今晚聊天");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePushCameraActivity.class.getName(), intent.getComponent().getClassName());
        int roomId;
        // The room is read while holding the server's lock.
        synchronized (server) {
            roomId = server.lives.liveRoom(myId).getIntValue("roomId");
            assertEquals("今晚聊天", server.lives.liveRoom(myId).getString("theme"));
        }
        assertEquals(roomId, intent.getIntExtra("roomId", 0));
        // The push address is the push base path followed by the room id, and the title is saved
        // per user under the id followed by LiveTitle.
        assertEquals("rtmp://push.live.example/live/" + roomId, intent.getStringExtra("pushUrl"));
        assertEquals(myId, intent.getIntExtra("configId", 0));
        assertEquals("今晚聊天", SPUtils.getInstance().getString(myId + "LiveTitle"));
    }
}
