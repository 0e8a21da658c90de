/*
 * Decodes a paged JSON reply into plain public fields through Gson's SerializedName keys. The
 * outer object holds a status code, a message and one DataBean page. The page holds paging
 * counters and a list of ListBean rows, each with a house id and name, cleaner and operator ids, a
 * cleaning time and check-in and clean values. Nothing here computes or checks a value: each field
 * is what the reply held, and a key that is missing leaves its field null.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleanHouseBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives here: a String, a Double for
     * any number, a Boolean, a map, a list, or null.
     */
    @SerializedName("msg")
    public Object msg;


    public static class DataBean {

        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("firstPage")
        public Integer firstPage;
        /**
         * These flags are boxed Booleans, so using one directly in a condition unboxes it and
         * throws NullPointerException when the key was absent.
         */
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("lastPage")
        public Integer lastPage;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("nextPage")
        public Integer nextPage;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("size")
        public Integer size;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("total")
        public Integer total;
        /**
         * Null when the key is missing or null. An empty JSON array gives an empty list, and
         * otherwise there is one ListBean per array element, in array order.
         */
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;


        public static class ListBean  {

            @SerializedName("check_in_status")
            public Integer checkInStatus;
            @SerializedName("cleanTime")
            public String cleanTime;
            @SerializedName("cleaner_id")
            public Integer cleanerId;
            /**
             * The time, date, state and store fields in this row are typed Object, so a numeric
             * value arrives as a Double and callers must check the runtime type before casting.
             */
            @SerializedName("create_time")
            public Object createTime;
            @SerializedName("date")
            public Object date;
            @SerializedName("house_states")
            public Object houseStates;
            @SerializedName("is_clean")
            public Integer isClean;
            @SerializedName("name")
            public String name;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("order_date")
            public Object orderDate;
            @SerializedName("order_states")
            public Object orderStates;
            @SerializedName("store_id")
            public Object storeId;
            @SerializedName("traffic_location")
            public String trafficLocation;

        }
    }
}
