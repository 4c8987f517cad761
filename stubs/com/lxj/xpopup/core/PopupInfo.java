// Stand-in for the XPopup library (not served by any registry): the options set on XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupType;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public int maxHeight;
    public PopupType popupType;
    public View atView;
    public int offsetX;
}
