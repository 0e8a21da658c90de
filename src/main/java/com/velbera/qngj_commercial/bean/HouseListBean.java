/*
 * Holds a decoded house listing response that Gson fills field by field from the JSON keys named
 * in each @SerializedName. The outer object is an envelope of code, msg and data. The data block
 * carries three Integer totals, a paging block whose rows list gives one typed RowsBean per house,
 * and a separate HouseBean record that reads similar keys but leaves most values as Object. No
 * method runs here: callers read the public fields after parsing. Every class in the tree
 * implements Serializable, so the decoded graph can be passed on whole through Java serialization.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each nested bean implements Serializable
 * too. The runtime value held in each Object field must also be serializable when written, or
 * writeObject throws NotSerializableException. No serialVersionUID is declared, so the JVM
 * computes one from the class shape. Adding, removing or retyping a field then makes bytes written
 * before the change fail to read back with InvalidClassException.
 */
public class HouseListBean implements Serializable {

    /**
     * Boxed Integer: a response without code, or with code null, leaves null here rather than 0.
     * Unboxing it, as when comparing with an int literal, then throws NullPointerException.
     */
    @SerializedName("code")
    public Integer code;
    /**
     * Declared Object, so Gson keeps whatever JSON type arrives. Text becomes String, a number
     * becomes Double under Gson's default number policy, and a nested object becomes a map, so
     * check the type before casting.
     */
    @SerializedName("msg")
    public Object msg;
    /**
     * Null when the key is missing or sent as null; check it before reading the totals, paging
     * block or house record below.
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * The three totals are Integer, so Gson accepts a JSON number or a quoted numeric string:
         * 12, "12" and 12.0 all give 12. A value of 3.5 or a non-numeric string aborts the whole
         * parse with JsonSyntaxException.
         */
        @SerializedName("stand_up")
        public Integer standUp;
        @SerializedName("stand_down")
        public Integer standDown;
        @SerializedName("all")
        public Integer all;
        /**
         * Field named PageBean to match the JSON key exactly; it is null when the key is absent,
         * in which case no rows were received.
         */
        @SerializedName("PageBean")
        public PageBeanBean PageBean;
        /**
         * A single record beside the rows list; Gson fills it only when the House key is present
         * and otherwise leaves it null.
         */
        @SerializedName("House")
        public HouseBean House;

        /**
         * Reads many of the same keys as RowsBean, but nearly every field is Object, so Gson
         * stores each raw JSON value. Text is stored as String, numbers as Double by default,
         * arrays as ArrayList and objects as maps. Only net_house_name, operator_id and store_id
         * are String, and stand_up_down is Integer. Every other field needs an instanceof check
         * before use; for example, (Integer) id throws ClassCastException when the number was
         * stored as a Double.
         */
        public static class HouseBean implements Serializable {
            @SerializedName("architecture")
            public Object architecture;
            @SerializedName("balcony_imgs")
            public Object balconyImgs;
            @SerializedName("balcony_imgs_name")
            public Object balconyImgsName;
            @SerializedName("balcony_number")
            public Object balconyNumber;
            @SerializedName("bathroom")
            public Object bathroom;
            @SerializedName("bed_type")
            public Object bedType;
            @SerializedName("bedchamber_imgs")
            public Object bedchamberImgs;
            @SerializedName("bedchamber_imgs_name")
            public Object bedchamberImgsName;
            @SerializedName("bedchamber_number")
            public Object bedchamberNumber;
            @SerializedName("check_in_time")
            public Object checkInTime;
            @SerializedName("check_in_tips")
            public Object checkInTips;
            @SerializedName("check_out_time")
            public Object checkOutTime;
            @SerializedName("cleanHouses")
            public Object cleanHouses;
            @SerializedName("cleaningHouse")
            public Object cleaningHouse;
            @SerializedName("company_name")
            public Object companyName;
            @SerializedName("create_time")
            public Object createTime;
            @SerializedName("discount")
            public Object discount;
            @SerializedName("drawing_number")
            public Object drawingNumber;
            @SerializedName("end_date")
            public Object endDate;
            @SerializedName("even_live_discount")
            public Object evenLiveDiscount;
            @SerializedName("house_acreage")
            public Object houseAcreage;
            @SerializedName("house_audit")
            public Object houseAudit;
            @SerializedName("house_deposit")
            public Object houseDeposit;
            @SerializedName("house_deposit_day")
            public Object houseDepositDay;
            @SerializedName("house_deposit_money")
            public Object houseDepositMoney;
            @SerializedName("house_introduced")
            public Object houseIntroduced;
            @SerializedName("house_keeping")
            public Object houseKeeping;
            @SerializedName("house_property_id_num")
            public Object housePropertyIdNum;
            @SerializedName("house_property_id_type")
            public Object housePropertyIdType;
            @SerializedName("house_property_name")
            public Object housePropertyName;
            @SerializedName("house_property_phone")
            public Object housePropertyPhone;
            @SerializedName("house_property_type")
            public Object housePropertyType;
            @SerializedName("house_rentout_type")
            public Object houseRentoutType;
            /**
             * As an Object field, a JSON array here becomes an ArrayList whose object elements are
             * maps rather than typed beans, so its entries are read by key.
             */
            @SerializedName("houseStatusList")
            public Object houseStatusList;
            @SerializedName("houseStatuss")
            public Object houseStatuss;
            @SerializedName("house_type")
            public Object houseType;
            @SerializedName("houseWifiList")
            public Object houseWifiList;
            @SerializedName("housing_landscape")
            public Object housingLandscape;
            /**
             * An id of 7 in the JSON is held here as Double 7.0, while RowsBean.id holds Integer
             * 7. Integer 7 and Double 7.0 are not equal under equals(), so convert one side before
             * matching a row to this record.
             */
            @SerializedName("id")
            public Object id;
            @SerializedName("introduction_surrounding")
            public Object introductionSurrounding;
            @SerializedName("is_clean")
            public Object isClean;
            @SerializedName("is_counter")
            public Object isCounter;
            @SerializedName("is_delete")
            public Object isDelete;
            @SerializedName("is_discount")
            public Object isDiscount;
            @SerializedName("is_location")
            public Object isLocation;
            @SerializedName("is_lock")
            public Object isLock;
            @SerializedName("is_reported")
            public Object isReported;
            @SerializedName("is_wifi")
            public Object isWifi;
            @SerializedName("kitchen_imgs")
            public Object kitchenImgs;
            @SerializedName("kitchen_imgs_name")
            public Object kitchenImgsName;
            @SerializedName("kitchen_number")
            public Object kitchenNumber;
            @SerializedName("kitchenware")
            public Object kitchenware;
            @SerializedName("live_number")
            public Object liveNumber;
            @SerializedName("living_home")
            public Object livingHome;
            @SerializedName("lock_mac")
            public Object lockMac;
            @SerializedName("minimum_booking_days")
            public Object minimumBookingDays;
            @SerializedName("miscellaneous")
            public Object miscellaneous;
            @SerializedName("miscellaneous_imgs")
            public Object miscellaneousImgs;
            @SerializedName("miscellaneous_imgs_name")
            public Object miscellaneousImgsName;
            @SerializedName("net_house_addr")
            public Object netHouseAddr;
            @SerializedName("net_house_addr_id")
            public Object netHouseAddrId;
            @SerializedName("net_house_addr_name")
            public Object netHouseAddrName;
            @SerializedName("net_house_city")
            public Object netHouseCity;
            @SerializedName("net_house_data_local_police_id")
            public Object netHouseDataLocalPoliceId;
            @SerializedName("net_house_data_local_police_name")
            public Object netHouseDataLocalPoliceName;
            @SerializedName("net_house_data_psb_id")
            public Object netHouseDataPsbId;
            @SerializedName("net_house_data_psb_name")
            public Object netHouseDataPsbName;
            @SerializedName("net_house_district")
            public Object netHouseDistrict;
            @SerializedName("net_house_id")
            public Object netHouseId;
            @SerializedName("net_house_location")
            public Object netHouseLocation;
            /**
             * One of the few typed fields here. Gson's String adapter also accepts a JSON number
             * or boolean and keeps its text, so 12 becomes "12" and true becomes "true".
             */
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("net_house_password")
            public Object netHousePassword;
            @SerializedName("net_house_province")
            public Object netHouseProvince;
            @SerializedName("no_location_addr")
            public Object noLocationAddr;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("orderList")
            public Object orderList;
            @SerializedName("order_states")
            public Object orderStates;
            @SerializedName("outdoor_scene_imgs")
            public Object outdoorSceneImgs;
            @SerializedName("outdoor_scene_imgs_name")
            public Object outdoorSceneImgsName;
            @SerializedName("periphery")
            public Object periphery;
            @SerializedName("query_time")
            public Object queryTime;
            @SerializedName("reception_gender")
            public Object receptionGender;
            @SerializedName("reception_special_age_groups")
            public Object receptionSpecialAgeGroups;
            @SerializedName("recreation")
            public Object recreation;
            @SerializedName("requirements_tenants")
            public Object requirementsTenants;
            @SerializedName("safety")
            public Object safety;
            @SerializedName("selling_currency")
            public Object sellingCurrency;
            @SerializedName("selling_price")
            public Object sellingPrice;
            @SerializedName("sheets_replace")
            public Object sheetsReplace;
            @SerializedName("similar_houses_number")
            public Object similarHousesNumber;
            /**
             * Boxed Integer: a missing key leaves null, which is not the same as 0, and unboxing
             * it to int throws NullPointerException.
             */
            @SerializedName("stand_up_down")
            public Integer standUpDown;
            @SerializedName("start_date")
            public Object startDate;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public Object storeName;
            @SerializedName("study_number")
            public Object studyNumber;
            @SerializedName("tenant_hours")
            public Object tenantHours;
            @SerializedName("toilet_imgs")
            public Object toiletImgs;
            @SerializedName("toilet_imgs_name")
            public Object toiletImgsName;
            @SerializedName("toilet_number")
            public Object toiletNumber;
            @SerializedName("traffic_location")
            public Object trafficLocation;
            @SerializedName("update_time")
            public Object updateTime;
            @SerializedName("weekend_selling_currency")
            public Object weekendSellingCurrency;
            @SerializedName("weekend_selling_price")
            public Object weekendSellingPrice;
        }

        /**
         * Six Integer paging values plus the rows list, each filled independently from its own
         * key. Nothing here checks them against each other, so rows.size() is not guaranteed to
         * match pageSize or size.
         */
        public static class PageBeanBean implements Serializable {

            @SerializedName("page")
            public Integer page;
            @SerializedName("pageNum")
            public Integer pageNum;
            @SerializedName("pageSize")
            public Integer pageSize;
            @SerializedName("size")
            public Integer size;
            @SerializedName("start")
            public Integer start;
            @SerializedName("totalPage")
            public Integer totalPage;
            /**
             * Gson builds an ArrayList with one RowsBean per array element, in the order sent. An
             * empty array [] gives an empty list, while a missing key gives null.
             */
            @SerializedName("rows")
            public List<RowsBean> rows;

            /**
             * Typed view of one house: counts and flags are Integer; text, prices, dates and times
             * are String; nested lists or objects stay Object. Gson matches purely by key, so a
             * key missing from a row leaves its field null, and keys not declared here are skipped
             * without error.
             */
            public static class RowsBean implements Serializable {

                @SerializedName("id")
                public Integer id;
                @SerializedName("operator_id")
                public String operatorId;
                @SerializedName("store_id")
                public String storeId;
                @SerializedName("net_house_name")
                public String netHouseName;
                @SerializedName("net_house_city")
                public String netHouseCity;
                /**
                 * Integer flag holding the number sent; null means the key was absent, not 0.
                 */
                @SerializedName("is_delete")
                public Integer isDelete;
                @SerializedName("even_live_discount")
                public String evenLiveDiscount;
                @SerializedName("is_discount")
                public Integer isDiscount;
                @SerializedName("house_property_name")
                public String housePropertyName;
                @SerializedName("house_property_phone")
                public String housePropertyPhone;
                @SerializedName("house_property_id_type")
                public String housePropertyIdType;
                @SerializedName("house_property_id_num")
                public String housePropertyIdNum;
                @SerializedName("house_property_type")
                public Integer housePropertyType;
                /**
                 * Area is kept as text, so a JSON 45.5 arrives as "45.5" and must be parsed before
                 * any calculation.
                 */
                @SerializedName("house_acreage")
                public String houseAcreage;
                @SerializedName("living_home")
                public String livingHome;
                @SerializedName("bedchamber_number")
                public Integer bedchamberNumber;
                @SerializedName("kitchen_number")
                public Integer kitchenNumber;
                @SerializedName("balcony_number")
                public Integer balconyNumber;
                @SerializedName("toilet_number")
                public Integer toiletNumber;
                @SerializedName("bathroom")
                public String bathroom;
                @SerializedName("similar_houses_number")
                public Integer similarHousesNumber;
                @SerializedName("housing_landscape")
                public Integer housingLandscape;

                @SerializedName("traffic_location")
                public String trafficLocation;
                @SerializedName("periphery")
                public String periphery;
                @SerializedName("safety")
                public String safety;
                @SerializedName("drawing_number")
                public Integer drawingNumber;
                @SerializedName("recreation")
                public String recreation;
                @SerializedName("architecture")
                public String architecture;
                @SerializedName("net_house_addr_id")
                public String netHouseAddrId;
                @SerializedName("net_house_addr_name")
                public String netHouseAddrName;
                @SerializedName("net_house_addr")
                public String netHouseAddr;
                @SerializedName("net_house_location")
                public String netHouseLocation;
                @SerializedName("bedchamber_imgs_name")
                public String bedchamberImgsName;
                @SerializedName("kitchen_imgs_name")
                public String kitchenImgsName;
                /**
                 * Prices are Strings: a JSON 199.5 is stored as "199.5", so arithmetic needs
                 * Double.parseDouble. That call throws NumberFormatException on an empty string
                 * and NullPointerException when the key was missing.
                 */
                @SerializedName("selling_price")
                public String sellingPrice;
                @SerializedName("weekend_selling_price")
                public String weekendSellingPrice;
                @SerializedName("houseStatusList")
                public Object houseStatusList;
                @SerializedName("cleaningHouse")
                public Object cleaningHouse;
                @SerializedName("orderList")
                public Object orderList;
                @SerializedName("is_location")
                public Integer isLocation;
                @SerializedName("no_location_addr")
                public String noLocationAddr;
                @SerializedName("balcony_imgs")
                public Object balconyImgs;
                @SerializedName("balcony_imgs_name")
                public String balconyImgsName;
                @SerializedName("bed_type")
                public String bedType;
                @SerializedName("bedchamber_imgs")
                public Object bedchamberImgs;
                @SerializedName("check_in_time")
                public String checkInTime;
                @SerializedName("check_in_tips")
                public String checkInTips;
                @SerializedName("check_out_time")
                public String checkOutTime;
                @SerializedName("cleanHouses")
                public Object cleanHouses;
                @SerializedName("company_name")
                public String companyName;
                @SerializedName("create_time")
                public String createTime;
                @SerializedName("discount")
                public String discount;
                @SerializedName("end_date")
                public String endDate;
                @SerializedName("house_audit")
                public Integer houseAudit;
                @SerializedName("house_category")
                public String houseCategory;
                @SerializedName("house_deposit")
                public String houseDeposit;
                @SerializedName("house_deposit_day")
                public String houseDepositDay;
                @SerializedName("house_deposit_money")
                public String houseDepositMoney;
                @SerializedName("house_introduced")
                public String houseIntroduced;
                @SerializedName("house_keeping")
                public String houseKeeping;
                @SerializedName("house_rentout_type")
                public Integer houseRentoutType;
                @SerializedName("houseStatuss")
                public Object houseStatuss;
                @SerializedName("house_type")
                public String houseType;
                /**
                 * Wildcard list: Gson builds an ArrayList and decodes each element as Object,
                 * giving maps, Strings or Doubles. A value that is not a JSON array, such as a
                 * string, fails the parse with JsonSyntaxException.
                 */
                @SerializedName("houseWifiList")
                public List<?> houseWifiList;
                @SerializedName("introduction_surrounding")
                public String introductionSurrounding;
                @SerializedName("is_clean")
                public Object isClean;
                @SerializedName("is_counter")
                public Object isCounter;
                @SerializedName("is_lock")
                public Integer isLock;
                @SerializedName("is_reported")
                public String isReported;
                @SerializedName("is_wifi")
                public Integer isWifi;
                /**
                 * Unlike the Integer flags nearby, is_window and is_reported are String. A JSON 1
                 * therefore reads as "1", and "1".equals(1) is false, so compare these as text.
                 */
                @SerializedName("is_window")
                public String isWindow;
                @SerializedName("kitchen_imgs")
                public Object kitchenImgs;
                @SerializedName("kitchenware")
                public String kitchenware;
                @SerializedName("live_number")
                public Integer liveNumber;
                @SerializedName("lock_mac")
                public Object lockMac;
                @SerializedName("minimum_booking_days")
                public String minimumBookingDays;
                @SerializedName("miscellaneous")
                public String miscellaneous;
                @SerializedName("miscellaneous_imgs")
                public Object miscellaneousImgs;
                @SerializedName("miscellaneous_imgs_name")
                public String miscellaneousImgsName;
                @SerializedName("net_house_data_local_police_id")
                public String netHouseDataLocalPoliceId;
                @SerializedName("net_house_data_local_police_name")
                public String netHouseDataLocalPoliceName;
                @SerializedName("net_house_data_psb_id")
                public String netHouseDataPsbId;
                @SerializedName("net_house_data_psb_name")
                public String netHouseDataPsbName;
                @SerializedName("net_house_district")
                public String netHouseDistrict;
                @SerializedName("net_house_id")
                public String netHouseId;
                @SerializedName("net_house_password")
                public String netHousePassword;
                @SerializedName("net_house_province")
                public String netHouseProvince;
                @SerializedName("order_states")
                public Object orderStates;
                @SerializedName("outdoor_scene_imgs")
                public Object outdoorSceneImgs;
                @SerializedName("outdoor_scene_imgs_name")
                public String outdoorSceneImgsName;
                @SerializedName("query_time")
                public Object queryTime;
                @SerializedName("reception_gender")
                public String receptionGender;
                @SerializedName("reception_special_age_groups")
                public String receptionSpecialAgeGroups;
                @SerializedName("requirements_tenants")
                public String requirementsTenants;
                @SerializedName("selling_currency")
                public String sellingCurrency;
                @SerializedName("serve_breakfast")
                public String serveBreakfast;
                @SerializedName("sheets_replace")
                public String sheetsReplace;
                /**
                 * Same key as HouseBean.standUpDown with the same Integer type, so the two can be
                 * compared directly once both are checked for null.
                 */
                @SerializedName("stand_up_down")
                public Integer standUpDown;
                @SerializedName("start_date")
                public String startDate;
                @SerializedName("store_name")
                public String storeName;
                @SerializedName("study_number")
                public Integer studyNumber;
                @SerializedName("tenant_hours")
                public String tenantHours;
                @SerializedName("toilet_imgs")
                public Object toiletImgs;
                @SerializedName("toilet_imgs_name")
                public String toiletImgsName;
                @SerializedName("update_time")
                public String updateTime;
                @SerializedName("weekend_selling_currency")
                public String weekendSellingCurrency;
            }
        }
    }
}
