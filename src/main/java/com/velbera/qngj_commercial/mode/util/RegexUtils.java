package com.velbera.qngj_commercial.mode.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtils {

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
