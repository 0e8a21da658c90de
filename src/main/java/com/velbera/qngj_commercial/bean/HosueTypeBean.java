/*
 * Maps a data array of id and name pairs; no code key is mapped, so Gson ignores any code sent.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HosueTypeBean {

    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {

        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
    }
}
