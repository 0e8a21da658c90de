/*
 * Gson model: code, msg and a list of unbound houses, each with an id, a name and a location.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of seeUnbindHouse(): the operator's houses not yet bound to a store.
 */
public class SeeUnBindBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("net_house_location")
        public String netHouseLocation;
    }
}
