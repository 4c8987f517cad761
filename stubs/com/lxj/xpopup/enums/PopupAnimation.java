// Stand-in for the XPopup library (not served by any registry).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
