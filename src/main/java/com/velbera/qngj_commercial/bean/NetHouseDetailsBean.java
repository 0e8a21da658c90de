/*
 * Maps the detail reply for one house listing: code and msg wrap a single DataBean holding rooms,
 * prices, rules, address parts, image groups and a list of HouseWifiListBean entries. Gson fills
 * each field by its @SerializedName key. Every field is a boxed or reference type, so a key
 * missing from the JSON leaves its field null rather than zero or false. The outer class and both
 * nested classes implement Serializable, so the whole tree can go through Java serialization
 * together.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetHouseDetailsBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    /**
     * Typed Object so any JSON value parses, null included; a string message arrives as a String
     * and a bare number as a Double.
     */
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    /**
     * Fields are public and carry no checks, so each value is exactly what the server sent, or
     * null.
     */
    public static class DataBean implements Serializable {

        @SerializedName("bedchamber_number")
        public Integer bedchamberNumber;
        @SerializedName("living_home")
        public String livingHome;
        @SerializedName("bathroom")
        public String bathroom;
        @SerializedName("kitchen_number")
        public Integer kitchenNumber;
        @SerializedName("id")
        public Integer id;
        @SerializedName("toilet_number")
        public Integer toiletNumber;
        @SerializedName("tenant_hours")
        public String tenantHours;
        @SerializedName("check_in_tips")
        public String checkInTips;
        @SerializedName("check_out_time")
        public String checkOutTime;
        @SerializedName("requirements_tenants")
        public String requirementsTenants;
        /**
         * Integer flag kept apart from the String discount and evenLiveDiscount fields; nothing
         * here keeps the three consistent.
         */
        @SerializedName("is_discount")
        public Integer isDiscount;
        @SerializedName("even_live_discount")
        public String evenLiveDiscount;
        @SerializedName("net_house_addr")
        public String netHouseAddr;
        @SerializedName("serve_breakfast")
        public String serveBreakfast;
        @SerializedName("toilet_imgs_name")
        public String toiletImgsName;
        @SerializedName("house_keeping")
        public String houseKeeping;
        @SerializedName("operator_id")
        public String operatorId;
        /**
         * Each image group is an Object paired with a matching *_name String. Gson turns a JSON
         * array here into an ArrayList and an object into a LinkedTreeMap, so check the runtime
         * type before casting.
         */
        @SerializedName("kitchen_imgs")
        public Object kitchenImgs;
        @SerializedName("start_date")
        public String startDate;
        @SerializedName("kitchen_imgs_name")
        public String kitchenImgsName;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("end_date")
        public String endDate;
        @SerializedName("toilet_imgs")
        public Object toiletImgs;
        @SerializedName("allow_extra_beds")
        public String allowExtraBeds;
        @SerializedName("house_property_name")
        public String housePropertyName;
        @SerializedName("recreation")
        public String recreation;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("miscellaneous_imgs")
        public Object miscellaneousImgs;
        @SerializedName("bedchamber_imgs_name")
        public String bedchamberImgsName;
        @SerializedName("miscellaneous_imgs_name")
        public String miscellaneousImgsName;
        @SerializedName("bedchamber_imgs")
        public Object bedchamberImgs;
        @SerializedName("bed_type")
        public String bedType;
        /**
         * The Java name keeps the key's snake case; parsing goes by the annotation, so renaming
         * the field alone does not change which key fills it.
         */
        @SerializedName("house_numbers")
        public Integer house_numbers;
        @SerializedName("architecture")
        public String architecture;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("net_house_addr_id")
        public String netHouseAddrId;
        @SerializedName("net_house_addr_name")
        public String netHouseAddrName;
        @SerializedName("net_house_city")
        public String netHouseCity;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("housing_landscape")
        public Integer housingLandscape;
        @SerializedName("traffic_location")
        public String trafficLocation;
        @SerializedName("similar_houses_number")
        public Integer similarHousesNumber;
        @SerializedName("introduction_surrounding")
        public String introductionSurrounding;
        @SerializedName("is_wifi")
        public Integer isWifi;
        @SerializedName("check_in_time")
        public String checkInTime;
        @SerializedName("live_number")
        public Integer liveNumber;
        /**
         * Price kept as text; Gson turns a JSON number into its literal text here, so 199.5
         * becomes "199.5", and it must be parsed before any arithmetic.
         */
        @SerializedName("selling_price")
        public String sellingPrice;
        @SerializedName("selling_currency")
        public String sellingCurrency;
        @SerializedName("net_house_location")
        public String netHouseLocation;
        @SerializedName("house_deposit_day")
        public String houseDepositDay;
        /**
         * Deposit values are Strings like the prices, so a numeric JSON value arrives as its text.
         */
        @SerializedName("house_deposit")
        public String houseDeposit;
        @SerializedName("house_deposit_money")
        public String houseDepositMoney;
        @SerializedName("outdoor_scene_imgs")
        public Object outdoorSceneImgs;
        @SerializedName("outdoor_scene_imgs_name")
        public String outdoorSceneImgsName;
        @SerializedName("is_lock")
        public Integer isLock;
        @SerializedName("lock_mac")
        public Object lockMac;
        @SerializedName("reception_gender")
        public String receptionGender;
        @SerializedName("reception_special_age_groups")
        public String receptionSpecialAgeGroups;
        @SerializedName("house_property_type")
        public Integer housePropertyType;
        @SerializedName("house_property_id_type")
        public String housePropertyIdType;
        @SerializedName("house_property_id_num")
        public String housePropertyIdNum;
        @SerializedName("house_property_phone")
        public String housePropertyPhone;
        @SerializedName("stand_up_down")
        public Integer standUpDown;
        /**
         * Held as a String, so comparing it with a day count needs a parse first; Integer.parseInt
         * throws NumberFormatException on an empty or non-numeric value.
         */
        @SerializedName("minimum_booking_days")
        public String minimumBookingDays;
        @SerializedName("is_smkoking")
        public String isSmkoking;
        @SerializedName("is_window")
        public String isWindow;
        @SerializedName("safety")
        public String safety;
        @SerializedName("house_category")
        public Integer houseCategory;
        @SerializedName("drawing_number")
        public Integer drawingNumber;
        @SerializedName("study_number")
        public Integer studyNumber;
        @SerializedName("balcony_imgs")
        public Object balconyImgs;
        @SerializedName("balcony_imgs_name")
        public String balconyImgsName;
        @SerializedName("balcony_number")
        public Integer balconyNumber;
        /**
         * Typed Object, so a JSON array here becomes an ArrayList whose object elements are
         * LinkedTreeMap instances, not typed beans.
         */
        @SerializedName("orderList")
        public Object orderList;
        @SerializedName("discount")
        public String discount;
        @SerializedName("house_introduced")
        public String houseIntroduced;
        /**
         * Same snake-case naming as house_numbers; the annotation, not the Java name, selects the
         * key.
         */
        @SerializedName("owned_lock_type")
        public String owned_lock_type;
        @SerializedName("kitchenware")
        public String kitchenware;
        @SerializedName("sheets_replace")
        public String sheetsReplace;
        @SerializedName("periphery")
        public String periphery;
        @SerializedName("is_reported")
        public String isReported;
        /**
         * Null when the key is absent and empty for []; each element is mapped into a
         * HouseWifiListBean.
         */
        @SerializedName("houseWifiList")
        public List<HouseWifiListBean> houseWifiList;
        @SerializedName("miscellaneous")
        public String miscellaneous;
        @SerializedName("no_location_addr")
        public String noLocationAddr;
        @SerializedName("house_type")
        public String houseType;
        @SerializedName("houseStatusList")
        public Object houseStatusList;
        @SerializedName("weekend_selling_price")
        public String weekendSellingPrice;
        @SerializedName("is_counter")
        public Object isCounter;
        @SerializedName("weekend_selling_currency")
        public String weekendSellingCurrency;
        @SerializedName("house_acreage")
        public String houseAcreage;
        @SerializedName("is_delete")
        public Integer isDelete;
        @SerializedName("house_audit")
        public Integer houseAudit;
        @SerializedName("is_location")
        public Integer isLocation;
        @SerializedName("net_house_district")
        public String netHouseDistrict;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_password")
        public String netHousePassword;
        @SerializedName("net_house_province")
        public String netHouseProvince;
        @SerializedName("net_house_data_psb_id")
        public String netHouseDataPsbId;
        @SerializedName("net_house_data_psb_name")
        public String netHouseDataPsbName;
        @SerializedName("net_house_data_local_police_id")
        public String netHouseDataLocalPoliceId;
        @SerializedName("net_house_data_local_police_name")
        public String netHouseDataLocalPoliceName;
        /**
         * Boxed Integer like the other flags, so a missing value is null and unboxing it throws
         * NullPointerException.
         */
        @SerializedName("house_rentout_type")
        public Integer houseRentoutType;

        /**
         * Must stay Serializable because DataBean holds a list of these; Java serialization of
         * DataBean would fail with NotSerializableException on any element that is not.
         */
        public static class HouseWifiListBean implements Serializable{

            /**
             * id : 14
             * operator_id : 0
             * create_time : 2019-12-31T06:14:25.000+0000
             * update_time : 2019-12-31T06:14:25.000+0000
             * net_house_id : 10cbb1ff4b7f47799402577ca59b137f
             * wifi_name : 1
             * wifi_password : 2
             */

            @SerializedName("id")
            public Integer id;
            /**
             * If the server sends a number here, Gson stores its text, so 0 becomes "0"; id, by
             * contrast, stays an Integer.
             */
            @SerializedName("operator_id")
            public String operatorId;
            /**
             * Timestamps stay as the server's text and nothing here parses them; ordering them as
             * strings holds only while all values share one format and offset.
             */
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("wifi_name")
            public String wifiName;
            @SerializedName("wifi_password")
            public String wifiPassword;
        }
    }
}
