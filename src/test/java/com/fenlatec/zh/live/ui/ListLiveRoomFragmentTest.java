/*
 * Runs the live list tab of the main screen against anchors created on the server. openList builds
 * MainActivity and waits for the adapter to hold the expected number of cards; card scrolls to a
 * position and idles so the RecyclerView has a view there, and card text is read only after that.
 * The tests cover a live card next to a scheduled one, a refresh after an anchor goes live, the
 * no-permission page, entering a room with and without enough coins, and tapping a card whose live
 * has ended.
 */
package com.fenlatec.zh.live.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.live.LiveTest;
import com.fenlatec.zh.live.adapter.LiveRoomAdapter;
import com.fenlatec.zh.live.adapter.VAnIAdapter;
import com.fenlatec.zh.live.bean.LiveModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 the live list tab, D2 tapping a card. */
public class ListLiveRoomFragmentTest extends LiveTest {
    private MainActivity main;
    private RecyclerView list;

    private void openList(int cards) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card list is the RecyclerView with id view_pager.
        list = main.findViewById(R.id.view_pager);
        waitFor(() -> list.getAdapter().getItemCount() == cards);
        // A short idle after the count is reached lets the cards be laid out and bound.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View card(int position) {
        // Scrolling first ensures a view is laid out for positions beyond the visible area, since
        // findViewByPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String cardText(int position, int id) {
        return ((TextView) card(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsLiveAndNotLiveCardsAndRefreshes() {
        anchor("lily", "夜聊");
        int rose = anchor("rose", null);
        openList(2);
        assertTrue(shown(main, R.id.refresh));
        assertEquals("lily", cardText(0, R.id.txtAnchorName));
        // A live card shows its theme in the open-time field and an enter button, with no gallery.
        assertEquals("夜聊", cardText(0, R.id.txtAnchorOpenTime));
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.txtToLiveRoom).getVisibility());
        assertEquals(View.GONE, card(0).findViewById(R.id.rv_live_gallery).getVisibility());
        // A card without a live shows the schedule, the age and the per-minute fee, and no enter
        // button.
        assertEquals("开播时间：20:00-23:00", cardText(1, R.id.txtAnchorOpenTime));
        assertEquals("22岁", cardText(1, R.id.txtAnchorAge));
        assertEquals("100金币/分钟", cardText(1, R.id.txtLiveNeedMoney));
        assertEquals(View.GONE, card(1).findViewById(R.id.txtToLiveRoom).getVisibility());

        // The strip holds video1 and both pictures; the arrows move it and the banner together.
        VAnIAdapter strip = (VAnIAdapter) ((RecyclerView) card(1).findViewById(R.id.rv_live_gallery)).getAdapter();
        assertEquals(3, strip.getItemCount());
        // Moving left from the first item stays at 0, and three taps right from 0 stop at index 2,
        // the last of the three items.
        card(1).findViewById(R.id.rv_to_left).performClick();
        assertEquals(0, strip.getCurrentPosition());
        for (int i = 0; i < 3; i++) {
            card(1).findViewById(R.id.rv_to_right).performClick();
        }
        assertEquals(2, strip.getCurrentPosition());

        // rose goes live: pulling the list down shows her live card.
        synchronized (server) {
            V2TIMCloud.createGroup(rose + "", server.lives.open(rose, "唱歌").getString("roomId"));
        }
        ((SmartRefreshLayout) main.findViewById(R.id.refresh)).autoRefresh();
        LiveRoomAdapter adapter = (LiveRoomAdapter) list.getAdapter();
        // The pull-down started by autoRefresh is polled, with the looper idled 300 ms per check
        // so the refresh animation and reload can finish, until rose's card reports play status 1.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            return "1".equals(adapter.getItem(1).getPlayStatus());
        });
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("唱歌", cardText(1, R.id.txtAnchorOpenTime));
    }

    @Test
    public void withoutPermissionShowsNoAuthority() {
        // Turning off entertainment on the server makes the tab show the no-authority image
        // instead of the refresh layout.
        server.lives.entertainment = false;
        anchor("lily", "夜聊");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(main, R.id.iv_noauthority));
        assertFalse(shown(main, R.id.refresh));
    }

    @Test
    public void liveCardEntersTheRoomWithEnoughCoins() {
        coins(300);
        int lily = anchor("lily", "夜聊");
        openList(1);
        card(0).findViewById(R.id.txtToLiveRoom).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAudiencePlayActivity.class.getName(), intent.getComponent().getClassName());
        int roomId = room(lily).getIntValue("roomId");
        assertEquals(roomId, intent.getIntExtra("roomId", 0));
        // The pull address is the pull base path followed by the room id, and pushId is the
        // anchor's id as a string.
        assertEquals("rtmp://pull.live.example/live/" + roomId, intent.getStringExtra("pullUrl"));
        assertEquals(lily + "", intent.getStringExtra("pushId"));
    }

    @Test
    public void liveCardWithTooFewCoinsOffersRecharge() {
        // One coin fewer than the 300 that enters in the test above, so the tap opens a recharge
        // popup showing the balance and starts nothing.
        coins(299);
        anchor("lily", "夜聊");
        openList(1);
        // The recharge popup needs the coin rules, so the test waits for them to load before
        // tapping.
        waitFor(() -> UserManager.get().getCoinRules() != null);
        card(0).findViewById(R.id.txtToLiveRoom).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && popupTexts().contains("金币余额：299"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void endedCardOpensTheEndPageOrSaysEnded() {
        int rose = anchor("rose", "早安");
        synchronized (server) {
            // Marks rose's room as ended while keeping her card in the list.
            room(rose).put("live", false);
        }
        openList(1);
        card(0).findViewById(R.id.itemView).performClick();
        // With no other anchor live, tapping the ended card only shows a toast.
        waitFor(() -> "直播已结束！".equals(toast()));

        anchor("lily", "夜聊");
        // The same card, tapped once lily is live, opens the end page with lily recommended and
        // rose named in the title.
        card(0).findViewById(R.id.itemView).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EndLiveActivity end = started(EndLiveActivity.class);
        LiveModel model = (LiveModel) end.getIntent().getSerializableExtra("info");
        assertEquals("lily", model.getStartingLive().getNickName());
        assertEquals("rose- 直播已结束", text(end, R.id.tv_title));
    }
}
