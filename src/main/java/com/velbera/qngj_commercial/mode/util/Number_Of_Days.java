package com.velbera.qngj_commercial.mode.util;

import com.velbera.qngj_commercial.bean.MonthDayEntry;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar days: today's parts, the days of this month, and day arithmetic on "yyyy-MM-dd" text.
 */
public class Number_Of_Days {

    private static final String DAY = "yyyy-MM-dd";
    /** Date forms accepted as input, longest first; the first that parses is used. */
    private static final String[] FORMS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY};
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The month, 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** The day of the month. */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** This month as "yyyy-MM". */
    public static String getNowMonth() {
        return format(new Date(), "yyyy-MM");
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDate() {
        return format(new Date(), DAY);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDateDay() {
        return getNowDate();
    }

    /** Every day of this month, with its day as "M-d" and its weekday label. */
    public static List<MonthDayEntry> getWeekList() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int month = calendar.get(Calendar.MONTH);
        List<MonthDayEntry> days = new ArrayList<>();
        while (calendar.get(Calendar.MONTH) == month) {
            days.add(new MonthDayEntry((month + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH),
                    WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Whether the date ("yyyy-MM-dd", a time may follow) is today. */
    public static boolean isToday(String date) {
        Date day = parse(date);
        return day != null && format(day, DAY).equals(getNowDate());
    }

    /** Whether day is on or after now (both "yyyy-MM-dd"). */
    public static boolean isDateOneBigger(String day, String now) {
        Date d = parse(day);
        Date n = parse(now);
        return d != null && n != null && !d.before(n);
    }

    /** The number of days from start to end, both in the given format; 0 when either can't be read. */
    public static long dateDiff(String start, String end, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return (sdf.parse(end).getTime() - sdf.parse(start).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The weekday label (周一 to 周日) of a "yyyy-MM-dd" date; "" when it can't be read. */
    public static String getDayOfWeekByDate(String date) {
        Date day = parse(date);
        if (day == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The date as "yyyy-MM-dd HH:mm" (00:00 when it has no time); the text itself when it can't be read. */
    public static String OrderTypeTimeDay(String date) {
        Date day = parse(date);
        return day == null ? date : format(day, "yyyy-MM-dd HH:mm");
    }

    /** The day after the date, in the same form as given. */
    public static String getSpecifiedDayAfter(String date) {
        return shift(date, 1);
    }

    /** A cleaning date as "yyyy-MM-dd"; "" when there is none, the text itself when it can't be read. */
    public static String YmdTime(String cleanTime) {
        if (cleanTime == null) {
            return "";
        }
        Date day = parse(cleanTime);
        return day == null ? cleanTime : format(day, DAY);
    }

    /** The next day of a "yyyy-MM-dd" date. */
    public static String addDate(String date) {
        return shift(date, 1);
    }

    /** The previous day of a "yyyy-MM-dd" date. */
    public static String reduceDate(String date) {
        return shift(date, -1);
    }

    private static String shift(String date, int days) {
        for (String form : FORMS) {
            Date day = parse(date, form);
            if (day != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(day);
                calendar.add(Calendar.DAY_OF_MONTH, days);
                return format(calendar.getTime(), form);
            }
        }
        return date;
    }

    private static Date parse(String date) {
        for (String form : FORMS) {
            Date day = parse(date, form);
            if (day != null) {
                return day;
            }
        }
        return null;
    }

    /** The whole text in this form, or null. */
    private static Date parse(String date, String form) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(form, Locale.US);
        ParsePosition position = new ParsePosition(0);
        Date day = sdf.parse(date.trim(), position);
        return position.getIndex() == date.trim().length() ? day : null;
    }

    private static String format(Date date, String form) {
        return new SimpleDateFormat(form, Locale.US).format(date);
    }
}
