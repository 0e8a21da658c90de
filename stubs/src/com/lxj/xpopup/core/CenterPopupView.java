// Stand-in for the XPopup library (com.lxj.xpopup), which isn't served here: a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    /** 0.8 of the window width unless the popup info gives one. */
    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getWindowWidth(getContext()) * .8f) : popupInfo.maxWidth;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }
}
