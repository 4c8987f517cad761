// Stand-in for FlycoRoundView (com.flyco.roundview, not served by any registry): builds the rounded background
// from the XML attributes rv_backgroundColor, rv_cornerRadius, rv_strokeColor, rv_strokeWidth
// (declared in src/main/res/values/attrs_stubs.xml, looked up by name so no app R is needed).
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

class RoundViewDelegate {
    private static final String[] NAMES = {"rv_backgroundColor", "rv_cornerRadius", "rv_strokeColor", "rv_strokeWidth"};

    static void apply(View view, AttributeSet attrs) {
        Context context = view.getContext();
        int[] ids = new int[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            ids[i] = context.getResources().getIdentifier(NAMES[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        if (attrs == null || sorted[0] == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        int color = Arrays.binarySearch(sorted, ids[0]);
        int radius = Arrays.binarySearch(sorted, ids[1]);
        int strokeColor = Arrays.binarySearch(sorted, ids[2]);
        int strokeWidth = Arrays.binarySearch(sorted, ids[3]);
        if (a.hasValue(color) || a.hasValue(strokeColor)) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(a.getColor(color, 0));
            bg.setCornerRadius(a.getDimension(radius, 0));
            bg.setStroke(a.getDimensionPixelSize(strokeWidth, 0), a.getColor(strokeColor, 0));
            view.setBackground(bg);
        }
        a.recycle();
    }
}
