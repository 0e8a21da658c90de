/*
 * Maps a paged list reply. data holds a PageBean object with paging values and rows, a set of
 * Integer values keyed all, yes_pay, no_pay, yes_stay, no_stay, canceled and done, and an Order
 * object. Each row carries the same fields as the detail reply plus net_house_addr and house_type,
 * along with its own per-person list. A caller pages by reading page, size and totalPage from
 * PageBean and the records from rows.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /**
         * The Java field names here match their capitalised JSON keys, PageBean and Order, and the
         * first field shares its name with its type's prefix, so write this.PageBean when the
         * meaning could be unclear.
         */
        @SerializedName("PageBean")
        public PageBeanBean PageBean;
        /**
         * Each value is boxed and null when its key is missing, so unboxing one for display can
         * throw NullPointerException.
         */
        @SerializedName("all")
        public Integer all;
        @SerializedName("yes_pay")
        public Integer yesPay;
        @SerializedName("no_pay")
        public Integer noPay;
        @SerializedName("yes_stay")
        public Integer yesStay;
        @SerializedName("no_stay")
        public Integer noStay;

        @SerializedName("canceled")
        public Integer canceled;
        @SerializedName("done")
        public Integer done;
        /**
         * A single object, not a list, holding operator_id, order_states, is_pay and sources, and
         * kept apart from the rows.
         */
        @SerializedName("Order")
        public OrderBean Order;

        public static class OrderBean {
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("order_states")
            public Integer orderStates;
            @SerializedName("is_pay")
            public Integer isPay;
            @SerializedName("sources")
            public String sources;

        }

        /**
         * Carries the paging values exactly as sent. Nothing here checks that rows holds at most
         * size entries, or that page lies between 1 and totalPage.
         */
        public static class PageBeanBean {

            @SerializedName("totalPage")
            public Integer totalPage;
            @SerializedName("page")
            public Integer page;
            @SerializedName("size")
            public Integer size;
            @SerializedName("rows")
            public List<RowsBean> rows;
            /**
             * start is read as sent, not computed from page and size.
             */
            @SerializedName("start")
            public Integer start;

            /**
             * One record in rows. Unlike OrderDetailsBean's record it does not implement
             * Serializable, so it cannot go through Java serialization as it is.
             */
            public static class RowsBean {

                @SerializedName("id")
                public Integer id;
                @SerializedName("order_id")
                public String orderId;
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
                @SerializedName("net_house_addr")
                public String netHouseAddr;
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
                 * These two keys appear on list rows but not on the detail record.
                 */
                @SerializedName("house_type")
                public String houseType;
                @SerializedName("is_authentication")
                public Integer isAuthentication;
                @SerializedName("is_authentication_one")
                public Integer isAuthenticationOne;
                @SerializedName("is_authentication_two")
                public Integer isAuthenticationTwo;
                @SerializedName("oauth_code")
                public String oauthCode;
                @SerializedName("orderUserList")
                public List<OrderUserListBean> orderUserList;

                /**
                 * Has the same keys as OrderDetailsBean's per-person entry, but it is a separate,
                 * non-Serializable type, so converting between the two needs copying field by
                 * field.
                 */
                public static class OrderUserListBean {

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
    }
}
