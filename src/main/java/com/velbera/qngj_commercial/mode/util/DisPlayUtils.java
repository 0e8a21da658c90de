package com.velbera.qngj_commercial.mode.util;

import android.content.res.Resources;

/**
 * Screen size and unit conversion, from the device's display metrics.
 */
public class DisPlayUtils {

    /** The screen width in pixels. */
    public static int getWidthPx() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** dp to pixels, rounded. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
