// Stand-in for the XPopup library (com.lxj.xpopup), which isn't served here: the options of one popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Largest width/height in px; 0 lets the popup type decide (see getMaxWidth/getMaxHeight). */
    public int maxWidth;
    public int maxHeight;
    public boolean isDismissOnTouchOutside = true;
}
