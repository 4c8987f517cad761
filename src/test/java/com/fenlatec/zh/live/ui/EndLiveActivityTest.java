/*
 * Opens the end-of-live page directly with an intent describing rose's finished live and, through
 * a LiveModel with start flag 1, lily's live card as the recommendation. The page's header comes
 * from the intent extras, while the recommended anchor's name, age and hip size come from the card
 * the server builds for lily. Tapping through must start the viewer screen for lily's room and
 * finish this page.
 */
package com.fenlatec.zh.live.ui;

import android.content.Intent;

import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.live.LiveListBean;
import com.fenlatec.zh.live.LiveTest;
import com.fenlatec.zh.live.bean.LiveModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D9 the end-of-live page: rose's live ended, lily is recommended. */
public class EndLiveActivityTest extends LiveTest {

    @Test
    public void showsTheRecommendedAnchorAndEntersTheirRoom() {
        coins(300);
        int lily = anchor("lily", "夜聊");
        LiveModel model = new LiveModel();
        model.setStartFlag(1);
        synchronized (server) {
            // The server's card for lily is converted, under the server lock, into the list bean
            // the page expects.
            model.setStartingLive(server.lives.card(lily).toJavaObject(LiveListBean.ListBean.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndLiveActivity.class)
                .putExtra("info", model).putExtra("avaterUrl", "/icon/rose.png")
                .putExtra("userName", "rose").putExtra("showTime", "20:00~23:00");
        EndLiveActivity end = Robolectric.buildActivity(EndLiveActivity.class, intent).setup().get();
        assertEquals("rose- 直播已结束", text(end, R.id.tv_title));
        // The showTime extra appears after the fixed prefix exactly as it was passed.
        assertEquals("明日20:00~23:00精彩表演继续", text(end, R.id.tv_title_time));
        assertEquals("lily", text(end, R.id.txtAnchorName));
        assertEquals("年龄：22岁", text(end, R.id.txtAnchorAge));
        assertEquals("臀围：88cm", text(end, R.id.txtAnchorSanwei3));
        assertTrue(shown(end, R.id.rl_live_in));

        end.findViewById(R.id.txtToLiveRoom).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAudiencePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(room(lily).getIntValue("roomId"), play.getIntExtra("roomId", 0));
        assertTrue(end.isFinishing());
    }
}
