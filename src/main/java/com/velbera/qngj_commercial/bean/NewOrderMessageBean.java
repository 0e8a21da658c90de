/*
 * Maps a reply whose data is a single object rather than a list. The object holds one message
 * record with its type, read flag, store, house and money fields. The code and msg fields sit
 * beside data at the top level.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 消息中心
 */
public class NewOrderMessageBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("id")
        public Integer id;
        @SerializedName("type")
        public Integer type;
        /**
         * Typed Object, so Gson picks the Java type from the JSON value, for example a Double for
         * a number or a String for text.
         */
        @SerializedName("query_time")
        public Object queryTime;
        @SerializedName("is_read")
        public Integer isRead;
        @SerializedName("project")
        public String project;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("day")
        public String day;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("store_id")
        public Object storeId;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;
        /**
         * Held as a String, so it must be parsed before any arithmetic.
         */
        @SerializedName("money")
        public String money;
        @SerializedName("remarks")
        public Object remarks;
        @SerializedName("payment_method")
        public String paymentMethod;
    }
}
