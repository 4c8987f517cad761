// Stand-in for FlycoRoundView (not served by any registry): a LinearLayout with the rounded background of
// RoundViewDelegate.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundViewDelegate.apply(this, attrs);
    }
}
