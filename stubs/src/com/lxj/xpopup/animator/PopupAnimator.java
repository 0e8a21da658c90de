// Stand-in for the XPopup library (com.lxj.xpopup), which isn't served here: the popup animation type.
// Popups here appear without animation, so no member of it is used; getPopupAnimator() may return null.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
