/*
 * Maps a reply whose data object holds summary figures for a month, an order count and a room
 * count. It also holds two lists: storeOccupancyRate and cityStoreCount. Both list entry types
 * share the same set of JSON keys, but each one types a different few of them as concrete Java
 * types and leaves the rest as Object. Gson fills whatever the payload provides and leaves missing
 * keys null, or 0 for the one primitive field.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 门店数据
 */
public class NewStoreDataBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /**
         * The three month figures are Strings, so any profit check, such as income minus spending,
         * needs parsing first. Nothing here computes thisMonthProfit.
         */
        @SerializedName("thisMonthIncome")
        public String thisMonthIncome;
        @SerializedName("thisMonthSpending")
        public String thisMonthSpending;
        @SerializedName("thisMonthProfit")
        public String thisMonthProfit;
        @SerializedName("orderCount")
        public Integer orderCount;
        @SerializedName("allRoomsCount")
        public Integer allRoomsCount;
        /**
         * Either list is null when its key is absent, so callers should test for null before
         * iterating.
         */
        @SerializedName("storeOccupancyRate")
        public List<StoreOccupancyRateBean> storeOccupancyRate;
        @SerializedName("cityStoreCount")
        public List<CityStoreCountBean> cityStoreCount;


        /**
         * Only net_house_name, percentage and time are typed String here. Every other key is
         * Object and takes the Java type Gson picks for the JSON value, so code reading it must
         * cast or check its type.
         */
        public static class StoreOccupancyRateBean {

            @SerializedName("house_type")
            public Object houseType;
            @SerializedName("order_states")
            public Object orderStates;
            @SerializedName("city")
            public Object city;
            @SerializedName("is_reported")
            public Object isReported;
            @SerializedName("income")
            public Object income;
            @SerializedName("charge")
            public Object charge;
            @SerializedName("store_name")
            public Object storeName;
            @SerializedName("net_house_id")
            public Object netHouseId;
            @SerializedName("expenditure")
            public Object expenditure;
            @SerializedName("money")
            public Object money;
            @SerializedName("sources")
            public Object sources;
            @SerializedName("average")
            public Object average;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("username")
            public Object username;
            @SerializedName("operator_id")
            public Object operatorId;
            @SerializedName("count")
            public Object count;
            /**
             * The percentage is text, so any charting or comparison must parse it first, and it
             * may carry formatting.
             */
            @SerializedName("percentage")
            public String percentage;
            @SerializedName("profit")
            public Object profit;
            @SerializedName("time")
            public String time;
        }

        /**
         * Uses the same keys as StoreOccupancyRateBean but types city as String and count as int,
         * leaving the rest as Object.
         */
        public static class CityStoreCountBean {

            @SerializedName("house_type")
            public Object houseType;
            @SerializedName("order_states")
            public Object orderStates;
            @SerializedName("city")
            public String city;
            @SerializedName("is_reported")
            public Object isReported;
            @SerializedName("income")
            public Object income;
            @SerializedName("charge")
            public Object charge;
            @SerializedName("net_house_id")
            public Object netHouseId;
            @SerializedName("net_house_name")
            public Object netHouseName;
            @SerializedName("expenditure")
            public Object expenditure;
            @SerializedName("money")
            public Object money;
            @SerializedName("sources")
            public Object sources;
            @SerializedName("average")
            public Object average;
            @SerializedName("operator_id")
            public Object operatorId;
            @SerializedName("username")
            public Object username;
            /**
             * A primitive int, so a missing or null count leaves it at 0. A real count of 0
             * therefore cannot be told apart from an absent one, unlike the Object count in
             * StoreOccupancyRateBean, which stays null.
             */
            @SerializedName("count")
            public int count;
            @SerializedName("percentage")
            public Object percentage;
            @SerializedName("profit")
            public Object profit;
            @SerializedName("time")
            public Object time;
        }
    }
}
