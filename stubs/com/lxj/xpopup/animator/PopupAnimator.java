// Stand-in for the XPopup library (not served by any registry): base of the popup animators.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    protected final View targetView;
    protected final int animationDuration;

    public PopupAnimator(View targetView, int animationDuration) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
    }
}
