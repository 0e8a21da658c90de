package com.velbera.qngj_commercial.bean;

/**
 * One day of the current month: day as "M-d" and its weekday label.
 */
public class MonthDayEntry {
    private String day;
    private String week;

    public MonthDayEntry() {
    }

    public MonthDayEntry(String day, String week) {
        this.day = day;
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
