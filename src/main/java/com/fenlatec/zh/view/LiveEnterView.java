package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlatec.zh.bean.TCSimpleUserInfo;

/** The "X entered the room" banner of a live room: slides in, stays 3 s, then hides. */
public class LiveEnterView extends TextView {
    private final Runnable hide = () -> setVisibility(GONE);

    public LiveEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void startEnter(TCSimpleUserInfo userInfo) {
        setText(userInfo.nickname + " 进入直播间");
        setVisibility(VISIBLE);
        setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        animate().translationX(0).setDuration(300).start();
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }
}
