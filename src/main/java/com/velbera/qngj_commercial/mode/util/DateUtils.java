package com.velbera.qngj_commercial.mode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Order date text.
 */
public class DateUtils {

    /** The day part of an order date ("yyyy-MM-dd", a time may follow) as "yyyy-MM-dd"; the text itself when it can't be read. */
    public static String timeDateFun(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            return day.format(day.parse(dateTime.trim()));
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
