/*
 * Decodes a data list of entries that each carry only a name string.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseTypeNameBean {

    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {

        @SerializedName("name")
        public String name;
    }
}
