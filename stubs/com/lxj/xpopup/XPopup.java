// Stand-in for the XPopup library (com.lxj:xpopup, not served by any registry): written from the app's calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;

public class XPopup {

    /** Collects the options, then hands them to the popup in asCustom. */
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            info.isDestroyOnDismiss = value;
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            info.maxHeight = maxHeight;
            return this;
        }

        public Builder popupType(PopupType popupType) {
            info.popupType = popupType;
            return this;
        }

        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        public Builder offsetX(int offsetX) {
            info.offsetX = offsetX;
            return this;
        }

        // The stand-in's popups sit in a dialog window that leaves the navigation bar alone.
        public Builder hasNavigationBar(boolean value) {
            return this;
        }

        // Popups are not dragged here.
        public Builder enableDrag(boolean value) {
            return this;
        }

        // Popups appear and go without animation here.
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder customAnimator(PopupAnimator animator) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
