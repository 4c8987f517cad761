/*
 * Keeps one banner view per sender-and-gift key in the given layout, storing the banner's
 * GiftModel as a view tag, and schedules each banner's removal on a main-thread handler with the
 * banner itself as the token. loadGift either merges into an existing banner or adds a new one,
 * and in both cases re-arms its timer. remove and cleanAll cancel timers before removing views.
 * setGiftLayout must come first, because loadGift does nothing while the layout is null.
 */
package com.fenlatec.zh.chat.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;

/**
 * Shows gift banners ("sender 送出 gift x count") in a layout, at most `maxCount` at a time; the
 * oldest one gives way. A banner disappears after SHOW_MS; a gift from the same sender while its banner
 * shows adds to its count.
 */
public class GiftControl {
    private static final long SHOW_MS = 3000;
    private final Context mContext;
    /**
     * Bound to the main looper, so timed removals run on the UI thread that owns the layout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout giftLayout;
    private int maxCount;
    private boolean hideMode;
    private CustormAnim custormAnim;

    public GiftControl(Context context) {
        mContext = context;
    }

    public GiftControl setGiftLayout(LinearLayout giftLayout, int maxCount) {
        this.giftLayout = giftLayout;
        this.maxCount = maxCount;
        return this;
    }

    /** true: the layout is hidden while no banner shows. */
    public GiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim anim) {
        this.custormAnim = anim;
        return this;
    }

    public void loadGift(GiftModel model, boolean showAnim) {
        if (giftLayout == null) {
            return;
        }
        // Banners match on sender id and gift id together, so the same sender sending a different
        // gift gets a second banner.
        String key = model.getSendUserId() + "_" + model.getGiftId();
        View banner = giftLayout.findViewWithTag(key);
        if (banner != null) {
            GiftModel shown = (GiftModel) banner.getTag(R.id.tv_gift_count);
            // The count is added to the model stored with the banner, which is the object passed
            // in when the banner was created; for example, x2 shown plus 3 received shows x5.
            shown.setGiftCount(shown.getGiftCount() + model.getGiftCount());
            bind(banner, shown);
            // Cancels the pending removal; the post below starts a fresh SHOW_MS, so a banner
            // topped up 2000 ms after it appeared disappears at 5000 ms, not 3000.
            handler.removeCallbacksAndMessages(banner);
        } else {
            // Banners are appended in arrival order, so index 0 is the oldest; removing it first
            // keeps the count at maxCount.
            if (giftLayout.getChildCount() >= maxCount) {
                remove(giftLayout.getChildAt(0));
            }
            banner = LayoutInflater.from(mContext).inflate(R.layout.item_gift_banner, giftLayout, false);
            banner.setTag(key);
            banner.setTag(R.id.tv_gift_count, model);
            bind(banner, model);
            giftLayout.addView(banner);
            giftLayout.setVisibility(View.VISIBLE);
            // Only a new banner slides in; a topped-up banner just changes its count.
            if (showAnim && custormAnim != null) {
                custormAnim.startAnim(banner);
            }
        }
        View shownBanner = banner;
        // The banner is both the token and the target, which lets
        // removeCallbacksAndMessages(banner) cancel exactly this banner's timer.
        handler.postAtTime(() -> remove(shownBanner), shownBanner, SystemClock.uptimeMillis() + SHOW_MS);
    }

    public void cleanAll() {
        // A null token cancels every pending removal at once, before the views are dropped.
        handler.removeCallbacksAndMessages(null);
        if (giftLayout != null) {
            giftLayout.removeAllViews();
            if (hideMode) {
                giftLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bind(View banner, GiftModel model) {
        ((TextView) banner.findViewById(R.id.tv_gift_sender)).setText(model.getSendUserName());
        ((TextView) banner.findViewById(R.id.tv_gift_name)).setText("送出 " + model.getGiftName());
        ((TextView) banner.findViewById(R.id.tv_gift_count)).setText("x" + model.getGiftCount());
        Glide.with(mContext).load(model.getSendUserPic()).into((ImageView) banner.findViewById(R.id.iv_gift_sender));
        Glide.with(mContext).load(model.getGiftPic()).into((ImageView) banner.findViewById(R.id.iv_gift_pic));
    }

    private void remove(View banner) {
        // Cancelling here matters when a banner is evicted early, so no stale timer for it stays
        // queued.
        handler.removeCallbacksAndMessages(banner);
        giftLayout.removeView(banner);
        if (hideMode && giftLayout.getChildCount() == 0) {
            giftLayout.setVisibility(View.GONE);
        }
    }
}
