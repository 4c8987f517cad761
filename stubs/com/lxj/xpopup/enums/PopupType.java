// Stand-in for the XPopup library (not served by any registry): where a popup sits.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center, Bottom, AttachView
}
