/*
 * Gson shape for a bookkeeping sheet: data holds the income and expenditure totals plus the
 * individual entries in list.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookkeepingSheetBean {

    @SerializedName("code")
    public Integer code;
    /**
     * msg is typed Object, so Gson keeps whatever JSON value arrives: a string stays a String, an
     * object becomes a map, and null stays null.
     */
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /**
         * The totals are Doubles, while each entry's money is a String, so summing entries needs
         * parsing, for example "12.50" to 12.5.
         */
        @SerializedName("income")
        public Double income;
        @SerializedName("expenditure")
        public Double expenditure;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("day")
            public String day;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("money")
            public String money;
            @SerializedName("remarks")
            public String remarks;
            /**
             * type and isRead are Integers and remain null when their keys are missing, so
             * unboxing them without a check throws.
             */
            @SerializedName("type")
            public Integer type;
            @SerializedName("project")
            public String project;
            @SerializedName("payment_method")
            public String paymentMethod;
            /**
             * queryTime is untyped Object, like msg.
             */
            @SerializedName("query_time")
            public Object queryTime;
            @SerializedName("is_read")
            public Integer isRead;
        }
    }
}
