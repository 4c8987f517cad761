/*
 * Feeds a ViewPager one fragment per FragmentParam, creating each by reflection from its class.
 */
package com.fenlatec.zh.view.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages of a ViewPager built from FragmentParams; each fragment is created from its class.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private final ViewPager viewPager;
    FragmentParam[] params = new FragmentParam[0];

    public TabFragmentAdapter(FragmentManager fm, ViewPager viewPager) {
        // Only the shown page's fragment is resumed; the others are held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
    }

    public void init(FragmentParam[] params) {
        this.params = params;
        // Must run before TabPagerLayout.init, which takes the params from the pager's adapter.
        viewPager.setAdapter(this);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        try {
            // The class needs a public no-argument constructor; any reflective failure is rethrown
            // as IllegalStateException.
            return params[position].clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return params.length;
    }
}
