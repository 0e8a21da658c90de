package com.velbera.qngj_commercial.bean;

/**
 * Sticky refresh event for the house-source tabs: the tab index and the search text.
 */
public class HouseMessageEventTwo {
    private final int id;
    private final String search;

    public HouseMessageEventTwo(int id, String search) {
        this.id = id;
        this.search = search;
    }

    public int getId() {
        return id;
    }

    public String getSearch() {
        return search;
    }
}
