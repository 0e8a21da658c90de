package com.velbera.qngj_commercial.mode.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbera.qngj_commercial.mode.common.MyApplication;

/**
 * Small settings kept in the app's SharedPreferences.
 */
public class SpUtil {

    private static final String NAME = "app_settings";

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored text, or "" when none is stored. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }
}
