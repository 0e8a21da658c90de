/*
 * Holds a decoded response whose data block is one store record carrying a list of daily figures
 * under housingSituation. Every store field is Object, so Gson keeps each raw JSON value, while
 * the daily entries have typed counts. HousingSianaBean has the same nested shape, but there data
 * is a list of stores with typed fields instead of one untyped record.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HousingNewSianaBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    /**
     * All fields are Object. Under Gson's default number policy, a numeric id of 12 is stored as
     * Double 12.0, while text stays String, so test with instanceof before casting.
     */
    public static class DataBean {

        @SerializedName("id")
        public Object id;
        @SerializedName("store_id")
        public Object storeId;
        @SerializedName("store_name")
        public Object storeName;
        @SerializedName("province_id")
        public Object provinceId;
        @SerializedName("province")
        public Object province;
        @SerializedName("city_id")
        public Object cityId;
        @SerializedName("city")
        public Object city;
        @SerializedName("area_id")
        public Object areaId;
        @SerializedName("area")
        public Object area;
        @SerializedName("net_house_name")
        public Object netHouseName;
        @SerializedName("operator_id")
        public Object operatorId;
        @SerializedName("store_address")
        public Object storeAddress;
        @SerializedName("update_time")
        public Object updateTime;
        @SerializedName("update_user")
        public Object updateUser;
        @SerializedName("create_time")
        public Object createTime;
        @SerializedName("create_user")
        public Object createUser;
        @SerializedName("ids")
        public Object ids;
        @SerializedName("achievement")
        public Object achievement;
        @SerializedName("contact_information")
        public Object contactInformation;
        @SerializedName("remark")
        public Object remark;
        /**
         * Null when the key is absent; otherwise one HousingSituationBean per array element, in
         * the order sent.
         */
        @SerializedName("housingSituation")
        public List<HousingSituationBean> housingSituation;

        public static class HousingSituationBean {

            @SerializedName("houseCount")
            public Integer houseCount;
            @SerializedName("checkInCount")
            public Integer checkInCount;
            /**
             * The occupancy value is text while the counts beside it are Integer. Nothing here
             * derives it from houseCount or checkInCount, so it holds whatever the response sent.
             */
            @SerializedName("occupancy")
            public String occupancy;
            @SerializedName("reserveCount")
            public Integer reserveCount;
            @SerializedName("maintenanceRoomCount")
            public Integer maintenanceRoomCount;
            /**
             * The day value is kept as the raw string; no date parsing happens here.
             */
            @SerializedName("day")
            public String day;
            @SerializedName("store_name")
            public Object storeName;
        }
    }
}
