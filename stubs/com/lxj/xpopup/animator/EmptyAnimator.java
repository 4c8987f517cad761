// Stand-in for the XPopup library (not served by any registry): the animator that animates nothing.
package com.lxj.xpopup.animator;

import android.view.View;

public class EmptyAnimator extends PopupAnimator {
    public EmptyAnimator(View target, int animationDuration) {
    }
}
