/*
 * Holds a decoded response for a paged list of houses, each with three cleaning price tiers. Gson
 * fills the envelope, the paging block and each ListBean from its JSON key; the paging numbers are
 * kept as sent and never checked against the list. Each ListBean also carries isSelect, which,
 * under Gson's default field naming, is set only if the JSON has an isSelect key and otherwise
 * stays false.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HousePriceBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("total")
        public Integer total;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("size")
        public Integer size;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("nextPage")
        public Integer nextPage;
        /**
         * Boxed Booleans: a response without the key leaves null, so using one directly in an if
         * condition unboxes it and throws NullPointerException.
         */
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;
        @SerializedName("firstPage")
        public Integer firstPage;
        @SerializedName("lastPage")
        public Integer lastPage;
        /**
         * Null when the list key is missing; an empty array gives an empty list.
         */
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * Each page number goes through Gson's Integer adapter, so a fractional value such as 2.5
         * fails the whole parse.
         */
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;

        public static class ListBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("netHouseId")
            public String netHouseId;
            @SerializedName("storeId")
            public String storeId;
            @SerializedName("operatorId")
            public String operatorId;
            /**
             * Prices are Double, so a JSON 30 reads as 30.0. A missing tier stays null rather than
             * 0.0, so check each one before summing or comparing.
             */
            @SerializedName("simple_clean_price")
            public Double simpleCleanPrice;
            @SerializedName("standard_clean_price")
            public Double standardCleanPrice;
            @SerializedName("senior_clean_price")
            public Double seniorCleanPrice;
            @SerializedName("updateTime")
            public String updateTime;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("traffic_location")
            public String trafficLocation;
            // UI selection state, not part of the response
            public boolean isSelect;


        }
    }
}
