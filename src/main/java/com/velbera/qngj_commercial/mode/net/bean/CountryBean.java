/*
 * Gson reads each array entry into one ListBean; an entry without city leaves that field null.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model of the countrys.json asset: {"list":[{"city":"..."}]}.
 */
public class CountryBean {
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {
        @SerializedName("city")
        public String city;
    }
}
