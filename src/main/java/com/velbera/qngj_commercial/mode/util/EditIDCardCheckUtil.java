package com.velbera.qngj_commercial.mode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mainland resident ID numbers: validation and a masked form for display.
 */
public class EditIDCardCheckUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    /** The province codes (first two digits) in use. */
    private static final String PROVINCES = " 11 12 13 14 15 21 22 23 31 32 33 34 35 36 37 41 42 43 44 45 46 50 51 52 53 54 61 62 63 64 65 71 81 82 83 ";

    /**
     * True for an 18-character number with a known province, a real birth date not in the future
     * and the right check character (0-9 or X), or a 15-digit first-generation number with a
     * known province and a real birth date in 19xx.
     */
    public static boolean IDCardValidate(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim();
        String birth;
        if (id.matches("\\d{17}[\\dXx]")) {
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        if (!PROVINCES.contains(" " + id.substring(0, 2) + " ") || !isPastDate(birth)) {
            return false;
        }
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date()) && yyyyMMdd.compareTo("1900") > 0;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Keeps the first 6 and last 4 characters and stars the birth date between. */
    public static String idCardHide(String id) {
        if (id == null || id.length() <= 10) {
            return id;
        }
        StringBuilder masked = new StringBuilder(id.substring(0, 6));
        for (int i = 6; i < id.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(id.substring(id.length() - 4)).toString();
    }
}
