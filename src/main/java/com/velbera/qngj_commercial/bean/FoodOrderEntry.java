/*
 * Maps one page of a paged order list: a numeric code and a data object whose paging counters and
 * flags Gson copies as sent. Each order carries its own list of dish records. The paging block and
 * dish records share their shape with the dish-list and order-detail responses, but these nested
 * classes are separate types, so one cannot be passed where another is expected. All fields are
 * public, with no accessors and no validation.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodOrderEntry {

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
             * Primitive int, unlike every other number here, so an order whose JSON lacks id gets
             * 0 instead of null. That 0 cannot be told apart from a real id of zero.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("order_id")
            public String orderId;
            @SerializedName("status")
            public Integer status;
            @SerializedName("total_money")
            public Double totalMoney;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("rp_id")
            public Integer rpId;
            @SerializedName("source")
            public String source;
            @SerializedName("house_number")
            public String houseNumber;
            @SerializedName("user_number")
            public Integer userNumber;
            @SerializedName("user_name")
            public String userName;
            @SerializedName("phone")
            public String phone;
            @SerializedName("payment")
            public Integer payment;
            @SerializedName("remark")
            public String remark;
            /**
             * Boxed Boolean that is null when absent, so it needs a null check before use as a
             * condition.
             */
            @SerializedName("is_discount")
            public Boolean isDiscount;
            @SerializedName("create_time")
            public String createTime;
            /**
             * The key is camelCase, so it matches only a JSON field spelled exactly
             * servicePersonal.
             */
            @SerializedName("servicePersonal")
            public String servicePersonal;
            /**
             * Null when the key is absent; each element's count is boxed, so totalling quantities
             * needs a null check on each record.
             */
            @SerializedName("restaurantOrderMenuRecords")
            public List<RestaurantOrderMenuRecordsBean> restaurantOrderMenuRecords;

            public static class RestaurantOrderMenuRecordsBean {

                @SerializedName("order_id")
                public String orderId;
                @SerializedName("menu_id")
                public Integer menuId;
                @SerializedName("dish_name")
                public String dishName;
                @SerializedName("count")
                public Integer count;
                @SerializedName("create_time")
                public String createTime;
            }
        }
    }
}
