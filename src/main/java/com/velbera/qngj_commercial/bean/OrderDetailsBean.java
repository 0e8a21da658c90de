/*
 * Maps a reply holding one detailed record: dates, prices, flags and a per-person list, all under
 * data. Every class here implements Serializable, so a whole parsed reply can go through Java
 * object serialization. Serializing it walks from the outer object into data and on into each
 * orderUserList entry. The Gson mapping works the same way as in the other beans, through
 * @SerializedName keys on public fields.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields makes copies serialized before the change unreadable.
 */
public class OrderDetailsBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {

        @SerializedName("id")
        public Integer id;
        @SerializedName("order_date")
        public String orderDate;
        @SerializedName("check_in_date")
        public String checkInDate;
        @SerializedName("check_out_date")
        public String checkOutDate;
        @SerializedName("check_in_peoples")
        public String checkInPeoples;
        @SerializedName("check_peoples")
        public String checkPeoples;
        @SerializedName("payment_method")
        public String paymentMethod;
        @SerializedName("total_prices")
        public String totalPrices;
        @SerializedName("order_brokerage")
        public String orderBrokerage;
        @SerializedName("order_income")
        public String orderIncome;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("sources")
        public String sources;
        @SerializedName("is_pay")
        public Integer isPay;
        @SerializedName("fu_order_id")
        public String fuOrderId;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("lock_open_key")
        public String lockOpenKey;
        @SerializedName("net_house_password")
        public String netHousePassword;
        @SerializedName("order_states")
        public Integer orderStates;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("update_date")
        public String updateDate;
        /**
         * The camel-case keys differentDays, check_in_MMdd and check_out_MMdd are read as text
         * only; no date arithmetic happens here.
         */
        @SerializedName("differentDays")
        public String differentDays;
        @SerializedName("check_in_week")
        public String checkInWeek;
        @SerializedName("check_out_week")
        public String checkOutWeek;
        @SerializedName("check_in_MMdd")
        public String checkInMMdd;
        @SerializedName("check_out_MMdd")
        public String checkOutMMdd;
        /**
         * Three separate boxed flags, read from is_authentication, is_authentication_one and
         * is_authentication_two. Each is null when its key is absent.
         */
        @SerializedName("is_authentication")
        public Integer isAuthentication;
        @SerializedName("is_authentication_one")
        public Integer isAuthenticationOne;
        @SerializedName("order_id")
        public String orderId;

        @SerializedName("is_authentication_two")
        public Integer isAuthenticationTwo;
        @SerializedName("oauth_code")
        public String oauthCode;
        @SerializedName("orderUserList")
        public List<OrderUserListBean> orderUserList;

        /**
         * Must stay Serializable, because the enclosing DataBean's orderUserList is serialized
         * along with it, and a non-serializable element would throw NotSerializableException. Its
         * fields match the entries in OrderListBean, but it is a separate type, so values cannot
         * be assigned across.
         */
        public static class OrderUserListBean implements Serializable {

            @SerializedName("id")
            public Integer id;
            @SerializedName("order_id")
            public String orderId;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("reserve_name")
            public String reserveName;
            @SerializedName("reserve_id_type")
            public String reserveIdType;
            @SerializedName("reserve_id_num")
            public String reserveIdNum;
            @SerializedName("reserve_phone")
            public String reservePhone;
            @SerializedName("openid")
            public String openid;
            @SerializedName("is_authentication")
            public Integer isAuthentication;
        }
    }
}
