/*
 * Slides a view sideways by its own width over 300 ms, in from the right or out to the right, and
 * sets its visibility to match.
 */
package com.fenlatec.zh.chat.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in from / out to the right edge.
 */
public class AnimationUtil {

    public static void toRightIn(View view) {
        // A view that is already visible is left alone, so repeated calls don't restart the slide.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slide(1f, 0f));
    }

    public static void toRightOut(View view, int visibility) {
        if (view.getVisibility() != View.VISIBLE) {
            // A view that is not showing just takes the new visibility, with no animation.
            view.setVisibility(visibility);
            return;
        }
        view.startAnimation(slide(0f, 1f));
        view.setVisibility(visibility);
    }

    private static Animation slide(float from, float to) {
        // Offsets are fractions of the view's own width: 1f is one full width to the right, 0f its
        // laid-out place, and Y stays fixed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }
}
