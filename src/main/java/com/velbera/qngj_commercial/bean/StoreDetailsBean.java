/*
 * Gson target for one store's details: code and msg, then a data record with contact, address and
 * region fields, plus the list of net houses attached to the store. The region appears twice, as
 * numeric provinceId, cityId and areaId and as province, city and area text. Nothing here keeps
 * the two forms in step.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreDetailsBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("contact_information")
        public String contactInformation;
        /**
         * achievement is a boxed Integer, so an absent key leaves null. Unboxing it then throws
         * NullPointerException.
         */
        @SerializedName("achievement")
        public Integer achievement;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("create_user")
        public String createUser;
        @SerializedName("store_address")
        public String storeAddress;
        @SerializedName("store_name")
        public String storeName;
        /**
         * netHouseInfos is null when the key is absent and empty for []. Its key is camelCase,
         * unlike the snake_case keys around it.
         */
        @SerializedName("netHouseInfos")
        public List<NetHouseInfosBean> netHouseInfos;
        @SerializedName("province_id")
        public Integer provinceId;
        @SerializedName("city_id")
        public Integer cityId;
        @SerializedName("area_id")
        public Integer areaId;
        @SerializedName("province")
        public String province;
        @SerializedName("city")
        public String city;
        @SerializedName("area")
        public String area;

        /**
         * Each net house entry carries both a numeric id and a string netHouseId, so the two
         * identifiers are separate values.
         */
        public static class NetHouseInfosBean {
            @SerializedName("id")
            public Integer id;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("net_house_location")
            public String netHouseLocation;
        }
    }
}
