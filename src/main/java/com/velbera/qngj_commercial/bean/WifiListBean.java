/*
 * Maps a Gson reply into a code and a list of wifi records, each pairing a wifi name and password
 * with a house id and operator id, plus an integer id and timestamp strings.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WifiListBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("wifi_password")
        public String wifiPassword;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("wifi_name")
        public String wifiName;
        @SerializedName("id")
        public Integer id;
        @SerializedName("create_time")
        public String createTime;
    }
}
