package com.fenlatec.zh.chat.gift;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The banner animation of GiftControl: a banner slides in from the left.
 */
public class CustormAnim {

    public void startAnim(View banner) {
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        banner.startAnimation(in);
    }
}
