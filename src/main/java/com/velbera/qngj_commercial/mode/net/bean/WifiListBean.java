/*
 * Unlike the untyped replies, data is typed: Gson builds one DataBean per house and one
 * HouseWifiListBean per WiFi entry within it.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Guest-side WiFi list: per house, its WiFi rows and the order state.
 */
public class WifiListBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    /**
     * Null when data is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("net_house_name")
        public String net_house_name;
        @SerializedName("order_states")
        public String order_states;
        @SerializedName("houseWifiList")
        public List<HouseWifiListBean> houseWifiList;

        public static class HouseWifiListBean {
            /**
             * Boxed, so an entry without an id keeps null.
             */
            @SerializedName("id")
            public Integer id;
            @SerializedName("wifi_name")
            public String wifi_name;
            @SerializedName("wifi_password")
            public String wifi_password;
        }
    }
}
