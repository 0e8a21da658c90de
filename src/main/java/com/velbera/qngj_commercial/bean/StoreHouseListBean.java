/*
 * Maps a JSON response holding a status code, a message and a flat list of house records onto
 * plain fields through Gson's @SerializedName keys. Gson fills the outer object, builds an
 * ArrayList for data and creates one DataBean per array element. Nothing here checks or changes
 * the values, so every field holds what the server sent, or null when its key is missing. Only
 * code, data, netHouseId and netHouseName have concrete types; the rest are Object, so their
 * runtime class depends on the shape of each JSON value.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 门店房源列表
 */
public class StoreHouseListBean {

    /**
     * Integer rather than int, so a response with no code key leaves this null, and comparing it
     * with an int literal then unboxes it and throws NullPointerException.
     */
    @SerializedName("code")
    public Integer code;
    /**
     * Declared Object, so a JSON string arrives as a String and null stays null, while any other
     * shape arrives as Gson's default type for it; check the runtime type before casting.
     */
    @SerializedName("msg")
    public Object msg;
    /**
     * Each array element becomes one DataBean. An empty array gives an empty list, but a missing
     * or null data key leaves the field null, so check for null before iterating.
     */
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * One house record. The string in each annotation is the exact JSON key, so renaming a Java
     * field does no harm, but editing an annotation string stops that value from mapping.
     */
    public static class DataBean {
        /**
         * Typed String, so a JSON string is stored as it is, and Gson also accepts a bare number
         * here and keeps its text, turning 15 into "15".
         */
        @SerializedName("net_house_id")
        public String netHouseId;
        /**
         * Object-typed: by Gson's default handling a numeric store_id such as 7 arrives as the
         * Double 7.0, so String.valueOf gives "7.0" and a cast to String throws
         * ClassCastException.
         */
        @SerializedName("store_id")
        public Object storeId;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("discount")
        public Object discount;
        @SerializedName("create_time")
        public Object createTime;
        @SerializedName("update_time")
        public Object updateTime;
        /**
         * Prices are untyped too: a JSON number arrives as a Double while a quoted price stays a
         * String, so code that does arithmetic has to handle both runtime types.
         */
        @SerializedName("selling_price")
        public Object sellingPrice;
        @SerializedName("weekend_selling_price")
        public Object weekendSellingPrice;
        @SerializedName("selling_currency")
        public Object sellingCurrency;
        @SerializedName("weekend_selling_currency")
        public Object weekendSellingCurrency;
        @SerializedName("is_discount")
        public Object isDiscount;
        /**
         * Flag-like values are typed Object, so a JSON 0 or 1 arrives as 0.0 or 1.0; Double.equals
         * against an Integer 1 is false, so compare the numeric value instead.
         */
        @SerializedName("is_lock")
        public Object isLock;
        @SerializedName("lock_mac")
        public Object lockMac;
        @SerializedName("operator_id")
        public Object operatorId;
        @SerializedName("start_date")
        public Object startDate;
        @SerializedName("end_date")
        public Object endDate;
        @SerializedName("requirements_tenants")
        public Object requirementsTenants;
        @SerializedName("house_audit")
        public Object houseAudit;
        @SerializedName("even_live_discount")
        public Object evenLiveDiscount;
        @SerializedName("is_location")
        public Object isLocation;
        @SerializedName("net_house_location")
        public Object netHouseLocation;
        @SerializedName("net_house_addr")
        public Object netHouseAddr;
        @SerializedName("no_location_addr")
        public Object noLocationAddr;
        @SerializedName("net_house_city")
        public Object netHouseCity;
        @SerializedName("net_house_district")
        public Object netHouseDistrict;
        @SerializedName("net_house_province")
        public Object netHouseProvince;
        @SerializedName("drawing_number")
        public Object drawingNumber;
        @SerializedName("similar_houses_number")
        public Object similarHousesNumber;
        @SerializedName("is_delete")
        public Object isDelete;
        @SerializedName("store_name")
        public Object storeName;
        @SerializedName("minimum_booking_days")
        public Object minimumBookingDays;
        @SerializedName("house_deposit")
        public Object houseDeposit;
        @SerializedName("is_wifi")
        public Object isWifi;
        @SerializedName("bed_type")
        public Object bedType;
        @SerializedName("tenant_hours")
        public Object tenantHours;
        @SerializedName("bedchamber_number")
        public Object bedchamberNumber;
        /**
         * Image fields are Object, so a JSON array arrives as a List and a single string as a
         * String; the matching _name field maps on its own, and nothing here keeps the two
         * aligned.
         */
        @SerializedName("bedchamber_imgs")
        public Object bedchamberImgs;
        @SerializedName("bedchamber_imgs_name")
        public Object bedchamberImgsName;
        @SerializedName("study_number")
        public Object studyNumber;
        @SerializedName("balcony_number")
        public Object balconyNumber;
        @SerializedName("balcony_imgs")
        public Object balconyImgs;
        @SerializedName("balcony_imgs_name")
        public Object balconyImgsName;
        @SerializedName("toilet_number")
        public Object toiletNumber;
        @SerializedName("toilet_imgs")
        public Object toiletImgs;
        @SerializedName("toilet_imgs_name")
        public Object toiletImgsName;
        @SerializedName("kitchen_imgs")
        public Object kitchenImgs;
        @SerializedName("kitchen_imgs_name")
        public Object kitchenImgsName;
        @SerializedName("kitchenware")
        public Object kitchenware;
        @SerializedName("sheets_replace")
        public Object sheetsReplace;
        @SerializedName("house_rentout_type")
        public Object houseRentoutType;
        @SerializedName("live_number")
        public Object liveNumber;
        @SerializedName("house_deposit_day")
        public Object houseDepositDay;
        @SerializedName("check_in_time")
        public Object checkInTime;
        @SerializedName("check_out_time")
        public Object checkOutTime;
        @SerializedName("house_acreage")
        public Object houseAcreage;
        @SerializedName("house_keeping")
        public Object houseKeeping;
        @SerializedName("house_type")
        public Object houseType;
        @SerializedName("miscellaneous")
        public Object miscellaneous;
        @SerializedName("miscellaneous_imgs")
        public Object miscellaneousImgs;
        @SerializedName("miscellaneous_imgs_name")
        public Object miscellaneousImgsName;
        @SerializedName("stand_up_down")
        public Object standUpDown;
        @SerializedName("housing_landscape")
        public Object housingLandscape;
        @SerializedName("living_home")
        public Object livingHome;
        @SerializedName("architecture")
        public Object architecture;
        @SerializedName("bathroom")
        public Object bathroom;
        @SerializedName("check_in_tips")
        public Object checkInTips;
        @SerializedName("periphery")
        public Object periphery;
        @SerializedName("recreation")
        public Object recreation;
        @SerializedName("safety")
        public Object safety;
        @SerializedName("traffic_location")
        public Object trafficLocation;
        @SerializedName("house_introduced")
        public Object houseIntroduced;
        @SerializedName("introduction_surrounding")
        public Object introductionSurrounding;
        @SerializedName("house_deposit_money")
        public Object houseDepositMoney;
        @SerializedName("company_name")
        public Object companyName;
        @SerializedName("house_property_phone")
        public Object housePropertyPhone;
        @SerializedName("house_property_id_type")
        public Object housePropertyIdType;
        @SerializedName("house_property_id_num")
        public Object housePropertyIdNum;
        @SerializedName("reception_special_age_groups")
        public Object receptionSpecialAgeGroups;
        @SerializedName("house_property_name")
        public Object housePropertyName;
        @SerializedName("house_property_type")
        public Object housePropertyType;
        @SerializedName("reception_gender")
        public Object receptionGender;
        @SerializedName("outdoor_scene_imgs")
        public Object outdoorSceneImgs;
        @SerializedName("outdoor_scene_imgs_name")
        public Object outdoorSceneImgsName;
        @SerializedName("is_reported")
        public Object isReported;
        @SerializedName("is_counter")
        public Object isCounter;
        @SerializedName("net_house_data_psb_id")
        public Object netHouseDataPsbId;
        @SerializedName("net_house_data_psb_name")
        public Object netHouseDataPsbName;
        @SerializedName("net_house_data_local_police_id")
        public Object netHouseDataLocalPoliceId;
        @SerializedName("net_house_data_local_police_name")
        public Object netHouseDataLocalPoliceName;
        @SerializedName("id")
        public Object id;
        @SerializedName("kitchen_number")
        public Object kitchenNumber;
        /**
         * This key is camelCase, unlike the snake_case keys around it, and the annotation must
         * keep that exact spelling. Because the field is Object, a JSON array arrives as a List
         * whose object elements are Maps, not typed beans.
         */
        @SerializedName("houseWifiList")
        public Object houseWifiList;
        @SerializedName("houseStatusList")
        public Object houseStatusList;
        @SerializedName("orderList")
        public Object orderList;
        @SerializedName("net_house_addr_id")
        public Object netHouseAddrId;
        @SerializedName("net_house_addr_name")
        public Object netHouseAddrName;
        @SerializedName("net_house_password")
        public Object netHousePassword;
    }
}
