package com.velbera.qngj_commercial.ui.modular.order_manage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to text and back.
 */
public class DateTimeHelper {

    /** The date in the given SimpleDateFormat pattern. */
    public static String formatToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** A "yyyy-MM-dd" date (anything after the day, such as a time, is ignored). */
    public static Date parseStringToDate(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("no date", 0);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
    }
}
