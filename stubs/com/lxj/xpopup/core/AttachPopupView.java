// Stand-in for the XPopup library (not served by any registry): a popup placed at the Builder's atView,
// below it (shifted by offsetX), or above it when there is no room below.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo.atView == null || contentView == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] self = new int[2];
        popupInfo.atView.getLocationOnScreen(anchor);
        getLocationOnScreen(self);
        int x = anchor[0] - self[0] + popupInfo.offsetX;
        int y = anchor[1] - self[1] + popupInfo.atView.getHeight();
        if (y + contentView.getHeight() > getHeight()) {
            y = anchor[1] - self[1] - contentView.getHeight();
        }
        contentView.setTranslationX(Math.max(0, Math.min(x, getWidth() - contentView.getWidth())));
        contentView.setTranslationY(Math.max(0, y));
    }
}
