/*
 * Maps a paged store listing onto nested Gson beans: the response wraps one DataBean that holds
 * the page counters and a list of stores, and each store holds its own list of house summaries.
 * Data flows only from the JSON keys named in @SerializedName into public fields, and no method
 * reads or checks them.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 门店列表
 */
public class StoreListBean {
    /**
     * Here msg is a String, while several other responses in this package declare it as Object.
     */
    @SerializedName("msg")
    public String msg;
    @SerializedName("code")
    public Integer code;
    /**
     * A single object rather than a list, acting as the page envelope; a missing data key leaves
     * it null, so check for null before reaching list.
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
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
        /**
         * The counters are stored as the server sends them; nothing here derives pages from total
         * and pageSize or checks that they agree.
         */
        @SerializedName("total")
        public Integer total;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("nextPage")
        public Integer nextPage;
        /**
         * Boolean wrappers: when the key is absent the field is null, and using it in an if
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
        /**
         * A JSON array of page numbers, filled by Gson as an ArrayList of Integer.
         */
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;

        public static class ListBean {
            @SerializedName("id")
            public Integer id;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("store_address")
            public String storeAddress;
            @SerializedName("contact_information")
            public String contactInformation;
            @SerializedName("area")
            public String area;
            @SerializedName("area_id")
            public Integer areaId;
            @SerializedName("city")
            public String city;
            @SerializedName("city_id")
            public Integer cityId;
            @SerializedName("province")
            public String province;
            @SerializedName("province_id")
            public Integer provinceId;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("achievement")
            public Integer achievement;
            @SerializedName("create_user")
            public String createUser;
            @SerializedName("house_category")
            public String houseCategory;
            /**
             * The houses nested under each store; an empty array gives an empty list and a missing
             * key gives null.
             */
            @SerializedName("netHouseInfos")
            public List<NetHouseInfosBean> netHouseInfos;

            /**
             * A short summary of one house, with only its id, location, house id and name.
             */
            public static class NetHouseInfosBean {
                @SerializedName("id")
                public Integer id;
                @SerializedName("net_house_location")
                public String netHouseLocation;
                @SerializedName("net_house_id")
                public String netHouseId;
                @SerializedName("net_house_name")
                public String netHouseName;
            }
        }
    }
}
