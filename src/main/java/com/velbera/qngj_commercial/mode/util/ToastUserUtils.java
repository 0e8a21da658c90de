package com.velbera.qngj_commercial.mode.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast from a given context.
 */
public class ToastUserUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
