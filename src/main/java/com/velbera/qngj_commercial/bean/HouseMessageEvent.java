package com.velbera.qngj_commercial.bean;

/**
 * Sticky search event: the target tab index and the search text.
 */
public class HouseMessageEvent {
    private final int id;
    private final String search;

    public HouseMessageEvent(int id, String search) {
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
