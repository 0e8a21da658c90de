/*
 * Holds two values as strings behind getters and setters, so any sum or discount math must parse
 * them first; both start null.
 */
package com.velbera.qngj_commercial.bean;

public class DisCountPriceBean {
    //当日房费合计
    private String daySum;
    private String favourable;

    public String getDaySum() {
        return daySum;
    }

    public void setDaySum(String daySum) {
        this.daySum = daySum;
    }

    public String getFavourable() {
        return favourable;
    }

    public void setFavourable(String favourable) {
        this.favourable = favourable;
    }
}
