package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of a video call by user id: the own one small in the top right corner (movable), the
 * peer's over the whole screen.
 */
public class VideoCallLayoutManager extends RelativeLayout {
    private final Map<String, VideoCallLayout> mLayouts = new HashMap<>();
    private String mSelfUserId;

    public VideoCallLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        mSelfUserId = userId;
    }

    public VideoCallLayout findCloudViewView(String userId) {
        return mLayouts.get(userId);
    }

    /** The picture of userId, added on first use. */
    public VideoCallLayout allocCloudVideoView(String userId) {
        VideoCallLayout layout = mLayouts.get(userId);
        if (layout != null) {
            return layout;
        }
        layout = new VideoCallLayout(getContext());
        LayoutParams lp;
        if (userId.equals(mSelfUserId)) {
            lp = new LayoutParams(dp(110), dp(160));
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.topMargin = dp(100);
            lp.rightMargin = dp(10);
            layout.setMoveable(true);
            addView(layout, lp);
        } else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(layout, 0, lp);
        }
        mLayouts.put(userId, layout);
        return layout;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
