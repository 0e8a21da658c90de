/*
 * Maps a JSON reply through Gson annotations into a code, a message, and a data block whose
 * newOrder list holds one record per order. Each order record mixes typed fields, such as strings
 * for prices and dates and integers for id and order_states, with many Object fields, and nests
 * its own orderUserList of per-person records. Gson binds only by the annotated key names, so
 * renaming a Java field is harmless, but changing an annotation string breaks the mapping.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodayOrderBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("msg")
    public Object msg;

    public static class DataBean {
        /**
         * Null rather than empty when the reply has no "newOrder" key, so callers must check for
         * null before iterating.
         */
        @SerializedName("newOrder")
        public List<NewOrderBean> newOrder;

        public static class NewOrderBean {
            @SerializedName("is_pay")
            public Object isPay;
            /**
             * Object fields take whatever JSON type arrives; a numeric value such as 3 comes back
             * as the Double 3.0, so comparing it with an Integer gives false.
             */
            @SerializedName("check_in_week")
            public Object checkInWeek;
            @SerializedName("real_time_number")
            public Object realTimeNumber;
            @SerializedName("check_peoples")
            public String checkPeoples;
            @SerializedName("check_in_peoples")
            public Object checkInPeoples;
            @SerializedName("differentDays")
            public Object differentDays;
            @SerializedName("store_id")
            public Object storeId;
            /**
             * Money amounts are kept as the strings the server sent; any arithmetic needs an
             * explicit parse, which throws on a malformed or null value.
             */
            @SerializedName("order_income")
            public String orderIncome;
            @SerializedName("sources")
            public String sources;
            @SerializedName("remarks")
            public Object remarks;
            @SerializedName("check_in_date")
            public String checkInDate;
            @SerializedName("is_authentication")
            public Object isAuthentication;
            @SerializedName("check_in_MMdd")
            public Object checkInMMdd;
            @SerializedName("order_brokerage")
            public String orderBrokerage;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("total_prices")
            public String totalPrices;
            @SerializedName("check_out_date")
            public String checkOutDate;
            @SerializedName("payment_method")
            public Object paymentMethod;
            @SerializedName("update_date")
            public String updateDate;
            @SerializedName("check_out_week")
            public Object checkOutWeek;
            @SerializedName("order_id")
            public String orderId;
            /**
             * Declared Integer, so a fractional or non-numeric JSON value here makes Gson reject
             * the whole reply with a JsonSyntaxException.
             */
            @SerializedName("id")
            public Integer id;
            @SerializedName("mobile_id")
            public Object mobileId;
            /**
             * A missing key gives null here, and unboxing that null into an int throws
             * NullPointerException.
             */
            @SerializedName("order_states")
            public Integer orderStates;
            @SerializedName("fu_order_id")
            public String fuOrderId;
            @SerializedName("is_authentication_one")
            public Object isAuthenticationOne;
            @SerializedName("is_authentication_two")
            public Object isAuthenticationTwo;
            @SerializedName("check_out_MMdd")
            public Object checkOutMMdd;
            @SerializedName("net_house_location")
            public Object netHouseLocation;
            @SerializedName("house_type")
            public String houseType;
            @SerializedName("net_house_addr")
            public String netHouseAddr;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("oauth_code")
            public String oauthCode;
            @SerializedName("lock_open_key")
            public Object lockOpenKey;
            @SerializedName("order_date")
            public String orderDate;
            @SerializedName("openid")
            public Object openid;
            @SerializedName("openid_one")
            public Object openidOne;
            @SerializedName("openid_two")
            public Object openidTwo;
            @SerializedName("net_house_password")
            public Object netHousePassword;
            /**
             * The reserver keys come in three parallel sets, the plain key and the suffixes _one
             * and _two, and each set has its own name, phone, ID number and ID type field.
             */
            @SerializedName("reserve_name")
            public Object reserveName;
            @SerializedName("reserve_id_num")
            public Object reserveIdNum;
            @SerializedName("reserve_id_num_one")
            public Object reserveIdNumOne;
            @SerializedName("reserve_id_num_two")
            public Object reserveIdNumTwo;
            @SerializedName("reserve_phone_two")
            public Object reservePhoneTwo;
            @SerializedName("reserve_id_type")
            public Object reserveIdType;
            @SerializedName("reserve_id_type_two")
            public Object reserveIdTypeTwo;
            @SerializedName("reserve_id_type_one")
            public Object reserveIdTypeOne;
            @SerializedName("reserve_phone_one")
            public Object reservePhoneOne;
            @SerializedName("reserve_name_two")
            public Object reserveNameTwo;
            @SerializedName("reserve_name_one")
            public Object reserveNameOne;
            @SerializedName("reserve_phone")
            public Object reservePhone;
            /**
             * Nested list of per-person records for this order; it is null if the key is missing.
             */
            @SerializedName("orderUserList")
            public List<OrderUserListBean> orderUserList;
            @SerializedName("net_house_name")
            public String netHouseName;

            /**
             * Unlike in the parent record, reserve_name, reserve_phone and reserve_id_num are
             * typed String here and is_authentication is Integer. The same key can therefore bind
             * to different Java types depending on the level it is read from.
             */
            public static class OrderUserListBean {
                @SerializedName("operator_id")
                public Object operatorId;
                @SerializedName("reserve_phone")
                public String reservePhone;
                @SerializedName("reserve_name")
                public String reserveName;
                @SerializedName("order_id")
                public String orderId;
                @SerializedName("reserve_id_num")
                public String reserveIdNum;
                @SerializedName("is_authentication")
                public Integer isAuthentication;
                @SerializedName("id")
                public Integer id;
                @SerializedName("openid")
                public Object openid;
                @SerializedName("net_house_id")
                public Object netHouseId;
                @SerializedName("reserve_id_type")
                public Object reserveIdType;
            }
        }
    }
}
