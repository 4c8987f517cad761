// Stand-in for the XPopup library (not served by any registry): base of the popup animators (nothing animates here).
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
