package com.velbera.qngj_commercial.bean;

/**
 * Sticky search event for the service tabs: the tab index (0/1/2) and the search text.
 */
public class ServiceMessageEvent {
    private final int id;
    private final String search;

    public ServiceMessageEvent(int id, String search) {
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
