/*
 * Gson shape for a house calendar: data is a list of per-house rows, and each row carries its days
 * in houseCalendars. The row and the day entry share the same JSON keys but differ in Java types:
 * on the row most keys are Object, while on the day entry they are String or Integer. Each day
 * entry also has two extra fields, father and isSelect, read and written through accessors.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarDataBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {

        /**
         * Object fields keep the raw Gson value, so a JSON number such as 3 arrives as the Double
         * 3.0 and a string stays a String; cast with care.
         */
        @SerializedName("day")
        public Object day;
        @SerializedName("house_number")
        public Object houseNumber;
        @SerializedName("order_id")
        public Object orderId;
        @SerializedName("id")
        public Object id;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("sources")
        public Object sources;
        @SerializedName("is_clean")
        public Object isClean;
        @SerializedName("order_states")
        public Object orderStates;
        @SerializedName("operator_id")
        public Object operatorId;
        @SerializedName("is_pay")
        public Object isPay;
        @SerializedName("store_id")
        public Object storeId;
        @SerializedName("store_name")
        public Object storeName;
        @SerializedName("reserve_name")
        public Object reserveName;
        @SerializedName("house_status")
        public Object houseStatus;
        @SerializedName("query_time")
        public Object queryTime;
        @SerializedName("houseCalendars")
        public List<HouseCalendarsBean> houseCalendars;

        /**
         * The nested houseCalendars key is typed Object here, so deeper levels are not typed and
         * stay as raw maps or lists.
         */
        public static class HouseCalendarsBean {
            public int father;
            public boolean isSelect;
            @SerializedName("day")
            public String day;
            /**
             * houseNumber, isClean, orderStates and houseStatus are Integers, and are null when
             * missing.
             */
            @SerializedName("house_number")
            public Integer houseNumber;
            @SerializedName("order_id")
            public Object orderId;
            @SerializedName("id")
            public Object id;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("sources")
            public String sources;
            @SerializedName("is_clean")
            public Integer isClean;
            @SerializedName("order_states")
            public Integer orderStates;
            @SerializedName("operator_id")
            public Object operatorId;
            @SerializedName("is_pay")
            public Object isPay;
            @SerializedName("store_id")
            public Object storeId;
            @SerializedName("store_name")
            public Object storeName;
            @SerializedName("reserve_name")
            public String reserveName;
            @SerializedName("house_status")
            public Integer houseStatus;
            @SerializedName("query_time")
            public Object queryTime;
            @SerializedName("houseCalendars")
            public Object houseCalendars;

            public int getFather() {
                return father;
            }

            public void setFather(int father) {
                this.father = father;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
