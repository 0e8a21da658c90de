/*
 * Both values are compiled into BuildConfig at build time; nothing is read from the package
 * manager.
 */
package com.velbera.qngj_commercial.mode.util.other;

import com.velbera.qngj_commercial.BuildConfig;

/**
 * The app's version, from BuildConfig.
 */
public class AppConfig {

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
