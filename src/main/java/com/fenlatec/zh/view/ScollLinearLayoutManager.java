package com.fenlatec.zh.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose smoothScrollToPosition drifts slowly (2 px every 40 ms) until the target
 * shows, so a far target keeps the list moving.
 */
public class ScollLinearLayoutManager extends LinearLayoutManager {
    private static final int STEP_PX = 2;
    private static final long STEP_MS = 40;
    private Runnable mDrift;

    public ScollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.removeCallbacks(mDrift);
        mDrift = new Runnable() {
            @Override
            public void run() {
                if (findLastVisibleItemPosition() < position) {
                    recyclerView.scrollBy(0, STEP_PX);
                    recyclerView.postDelayed(this, STEP_MS);
                }
            }
        };
        recyclerView.post(mDrift);
    }
}
