// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served by any registry): written from the app's calls.
// One spinner style (the platform's indeterminate ProgressBar); the XML attribute indicatorColor tints it,
// indicatorName is accepted (declared in src/main/res/values/attrs_stubs.xml).
package com.wang.avi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        int colorAttr = context.getResources().getIdentifier("indicatorColor", "attr", context.getPackageName());
        if (colorAttr != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{colorAttr});
            if (a.hasValue(0)) {
                setIndeterminateTintList(ColorStateList.valueOf(a.getColor(0, 0)));
            }
            a.recycle();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
