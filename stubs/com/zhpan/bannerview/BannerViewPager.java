// Stand-in for BannerViewPager (com.github.zhpanvip:BannerViewPager, not served by any registry): written from
// the app's calls. A FrameLayout holding a ViewPager2 whose pages come from the BaseBannerAdapter.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // Pages never turn by themselves here, so there is nothing to switch off.
    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        return this;
    }

    // No indicator is drawn here.
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        return this;
    }

    // Only auto play follows the host's lifecycle, and there is none here.
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /** Shows one page per entry of the list, from the first page. */
    public void create(List<T> data) {
        adapter.setData(data);
        viewPager.setCurrentItem(0, false);
    }
}
