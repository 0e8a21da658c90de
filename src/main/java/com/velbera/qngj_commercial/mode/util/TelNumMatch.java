package com.velbera.qngj_commercial.mode.util;

/**
 * Phone number checks.
 */
public class TelNumMatch {

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    public static boolean isMobile(String phone) {
        return RegexUtils.checkMobile(phone);
    }
}
