/*
 * Checks that the guard list adapter marks rank badges. A plain activity holds a RecyclerView with
 * four guards loaded; the first three rows must show the crown, second-place and third-place
 * drawables in that order, and the fourth row's badge must be invisible.
 */
package com.fenlatec.zh.home.ui.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.Guard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuardAdapterTest {

    @Test
    public void topThreeRowsGetRankBadges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        GuardAdapter adapter = new GuardAdapter(R.layout.item_guard);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        adapter.setList(Arrays.asList(new Guard(), new Guard(), new Guard(), new Guard()));
        // Idling the main looper lets the RecyclerView lay out and bind the rows before getChildAt
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();

        int[] badges = {R.drawable.crown_icon, R.drawable.asia_icon, R.drawable.third_place};
        for (int i = 0; i < badges.length; i++) {
            ImageView tag = rv.getChildAt(i).findViewById(R.id.iv_tag);
            assertEquals(View.VISIBLE, tag.getVisibility());
            // The shadow records which drawable resource the image was created from, so the badge
            // identity can be compared by id.
            assertEquals(badges[i], shadowOf(tag.getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.INVISIBLE, rv.getChildAt(3).findViewById(R.id.iv_tag).getVisibility());
    }
}
