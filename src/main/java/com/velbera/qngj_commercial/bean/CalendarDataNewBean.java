/*
 * Gson shape for the newer calendar response, where data is one object with two lists instead of a
 * list of rows. houseCalendarHouseNumbers holds per-day totals with a week label. houseList holds
 * per-house rows, and each row's houseCalendars list carries the individual days. Each day entry
 * mirrors the older calendar day type, but here orderId is a String and the entry adds a toString
 * for logging.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarDataNewBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("houseCalendarHouseNumbers")
        public List<HouseCalendarHouseNumbersBean> houseCalendarHouseNumbers;
        @SerializedName("houseList")
        public List<HouseListBean> houseList;

        /**
         * One day summary: day and week as strings, and the houseNumber count as an Integer, which
         * is null when absent.
         */
        public static class HouseCalendarHouseNumbersBean {

            @SerializedName("house_number")
            public Integer houseNumber;
            @SerializedName("week")
            public String week;
            @SerializedName("day")
            public String day;
        }

        /**
         * Per-house row: only netHouseId, netHouseName and isClean are typed. Every other scalar
         * is Object and keeps the raw Gson value, so a JSON number 2 arrives as the Double 2.0.
         */
        public static class HouseListBean {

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
            /**
             * isClean is an Integer here, while the other status keys on this row stay Object, so
             * only isClean can be compared numerically without a cast.
             */
            @SerializedName("is_clean")
            public Integer isClean;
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
             * The day entry's own houseCalendars key is Object, which stops the typed nesting at
             * this level.
             */
            public static class HouseCalendarsBean {
                public int father;
                public boolean isSelect;
                @SerializedName("day")
                public String day;
                @SerializedName("house_number")
                public Integer houseNumber;
                /**
                 * orderId is a String here, so Gson reads a numeric JSON id such as 15 as the text
                 * "15".
                 */
                @SerializedName("order_id")
                public String orderId;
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

                @Override
                public String toString() {
                    // Lists father and isSelect first, then the JSON fields in alphabetical order,
                    // quoting only the String fields. An entry with day "x" and no order prints
                    // day='x' and orderId='null', while a houseNumber of 2 prints houseNumber=2
                    // unquoted.
                    return "HouseCalendarsBean{" +
                            "father=" + father +
                            ", isSelect=" + isSelect +
                            ", day='" + day + '\'' +
                            ", houseCalendars=" + houseCalendars +
                            ", houseNumber=" + houseNumber +
                            ", houseStatus=" + houseStatus +
                            ", id=" + id +
                            ", isClean=" + isClean +
                            ", isPay=" + isPay +
                            ", netHouseId='" + netHouseId + '\'' +
                            ", netHouseName='" + netHouseName + '\'' +
                            ", operatorId=" + operatorId +
                            ", orderId='" + orderId + '\'' +
                            ", orderStates=" + orderStates +
                            ", queryTime=" + queryTime +
                            ", reserveName='" + reserveName + '\'' +
                            ", sources='" + sources + '\'' +
                            ", storeId=" + storeId +
                            ", storeName=" + storeName +
                            '}';
                }
            }
        }
    }
}
