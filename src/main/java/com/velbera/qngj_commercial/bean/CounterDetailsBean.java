/*
 * Decodes a single-record reply whose DataBean describes one counter: its number, the energy as a
 * string, a real-time integer count, version fields, and house and store ids. Both classes
 * implement Serializable, so the decoded object can be written whole with Java serialization.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CounterDetailsBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("msg")
    public Object msg;


    public static class DataBean implements Serializable {

        @SerializedName("counter_number")
        public String counterNumber;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("dump_energy")
        public String dumpEnergy;
        @SerializedName("id")
        public Integer id;
        /**
         * Object-typed, like versionUpdateTime below. Writing this bean with Java serialization
         * succeeds only if the value Gson placed here is itself serializable.
         */
        @SerializedName("net_house_city")
        public Object netHouseCity;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("net_house_province")
        public Object netHouseProvince;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("real_time_number")
        public Integer realTimeNumber;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("version_number")
        public String versionNumber;
        @SerializedName("version_update_time")
        public Object versionUpdateTime;


    }
}
