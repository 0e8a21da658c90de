/*
 * Maps one JSON response with a numeric code and a single order object whose fields Gson fills
 * from snake_case keys. The order also holds the list of its ordered dishes. All fields are public
 * with no accessors. Boxed numbers and Booleans stay null when their keys are missing.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点餐详情
 */
public class FoodDetailsEntry {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("id")
        public Integer id;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("status")
        public Integer status;
        /**
         * Money arrives as a JSON number into Double and is not recomputed from the dish records,
         * so it agrees with them only as far as the server made it.
         */
        @SerializedName("total_money")
        public Double totalMoney;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("restaurant_name")
        public String restaurantName;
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
         * Boxed Boolean, so a missing key gives null, and using it directly as a condition throws
         * NullPointerException.
         */
        @SerializedName("is_discount")
        public Boolean isDiscount;
        @SerializedName("dining_time")
        public String diningTime;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("net_house_id")
        public String netHouseId;
        /**
         * The key is camelCase unlike its neighbours, so it matches only a JSON field spelled
         * exactly this way.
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
