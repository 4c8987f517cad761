// Stand-in for FlycoRoundView (not served by any registry): a TextView with the rounded background of RoundViewDelegate.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundViewDelegate.apply(this, attrs);
    }
}
