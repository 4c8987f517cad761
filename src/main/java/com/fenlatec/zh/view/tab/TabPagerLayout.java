/*
 * Builds one label per FragmentParam in page order and keeps their selected state in step with the
 * pager, both when a label is clicked and when the page is swiped.
 */
package com.fenlatec.zh.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab labels for a ViewPager run by a TabFragmentAdapter: a click selects the page, the
 * current page's label is selected.
 */
public class TabPagerLayout extends LinearLayout {

    public TabPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ViewPager viewPager) {
        // Requires the pager's adapter to be a TabFragmentAdapter already set by its init, and
        // every param to carry a viewHolder.
        FragmentParam[] params = ((TabFragmentAdapter) viewPager.getAdapter()).params;
        removeAllViews();
        for (int i = 0; i < params.length; i++) {
            final int index = i;
            params[i].viewHolder.label.setText(params[i].name);
            params[i].viewHolder.label.setOnClickListener(v -> viewPager.setCurrentItem(index));
            addView(params[i].viewHolder.label);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on changes, so the starting page is marked here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
