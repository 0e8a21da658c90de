// Stand-in for the XPopup library (com.lxj.xpopup), which isn't served here: a full-width sheet at the bottom.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.util.XPopupUtils;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth == 0 ? XPopupUtils.getWindowWidth(getContext()) : popupInfo.maxWidth;
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }
}
