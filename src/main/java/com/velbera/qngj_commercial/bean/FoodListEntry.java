/*
 * Maps one page of a paged dish list: a numeric code, then a data object with paging counters and
 * flags copied as sent and a list of dishes. Each dish also carries a selection flag that only
 * other code sets. No field is computed or checked here.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 菜列表
 */
public class FoodListEntry {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /**
         * Total, pages and the page flags are separate JSON values; nothing here keeps, for
         * example, isLastPage in step with pageNum and pages.
         */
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
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;

        public static class ListBean {
            /**
             * Has no annotation, so Gson reads it from a key named isSelect if one is sent and
             * otherwise leaves it false.
             */
            public boolean isSelect; //是否是选中状态
            @SerializedName("id")
            public Integer id;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("restaurant_name")
            public String restaurantName;
            @SerializedName("restaurant_id")
            public String restaurantId;
            /**
             * Null rather than 0 when the price key is missing.
             */
            @SerializedName("dish_price")
            public Double dishPrice;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("dish_name")
            public String dishName;
        }
    }
}
