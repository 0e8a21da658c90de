/*
 * Holds a decoded response whose data is a list of store records, each with a housingSituation
 * list of daily figures. Within a store, id and achievement are Integer; store_id, store_name,
 * province, city, area, store_address, create_time, create_user and contact_information are
 * String; the rest are Object. Gson builds one DataBean per array element, keyed by the same names
 * as HousingNewSianaBean.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HousingSianaBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    /**
     * A list here, unlike the single object in HousingNewSianaBean. A response that sends data as
     * an object instead fails the parse with JsonSyntaxException.
     */
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {

        /**
         * Integer id, so a JSON 12 reads as 12 here, whereas the Object id in HousingNewSianaBean
         * holds 12.0.
         */
        @SerializedName("id")
        public Integer id;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("province_id")
        public Object provinceId;
        @SerializedName("province")
        public String province;
        @SerializedName("city_id")
        public Object cityId;
        @SerializedName("city")
        public String city;
        @SerializedName("area_id")
        public Object areaId;
        @SerializedName("area")
        public String area;
        @SerializedName("net_house_name")
        public Object netHouseName;
        @SerializedName("operator_id")
        public Object operatorId;
        @SerializedName("store_address")
        public String storeAddress;
        @SerializedName("update_time")
        public Object updateTime;
        @SerializedName("update_user")
        public Object updateUser;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("create_user")
        public String createUser;
        @SerializedName("ids")
        public Object ids;
        /**
         * Typed Integer, so a fractional JSON value such as 3.5 fails the whole parse, while 3.0
         * is accepted as 3.
         */
        @SerializedName("achievement")
        public Integer achievement;
        @SerializedName("contact_information")
        public String contactInformation;
        @SerializedName("remark")
        public Object remark;
        @SerializedName("housingSituation")
        public List<HousingSituationBean> housingSituation;

        /**
         * Same keys and types as HousingNewSianaBean.HousingSituationBean, yet a distinct class,
         * so an instance of one cannot be assigned to the other.
         */
        public static class HousingSituationBean {

            @SerializedName("houseCount")
            public Integer houseCount;
            @SerializedName("checkInCount")
            public Integer checkInCount;
            @SerializedName("occupancy")
            public String occupancy;
            @SerializedName("reserveCount")
            public Integer reserveCount;
            @SerializedName("maintenanceRoomCount")
            public Integer maintenanceRoomCount;
            @SerializedName("day")
            public String day;
            @SerializedName("store_name")
            public Object storeName;
        }
    }
}
