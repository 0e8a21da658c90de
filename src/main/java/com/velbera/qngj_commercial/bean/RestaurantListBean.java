/*
 * Gson target for one page of restaurants, each carrying its own list of dishes. The reply holds a
 * code, then data with paging counters and the restaurant list, then restaurantMenus nested inside
 * each restaurant. This page shape has no firstPage or lastPage keys, unlike the order pages.
 * Every nested class implements Serializable, so the full three-level tree can pass through Java
 * serialization.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RestaurantListBean  implements Serializable {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    /**
     * All three nested levels must stay Serializable. One non-serializable class anywhere in the
     * graph makes writeObject throw NotSerializableException.
     */
    public static class DataBean  implements Serializable{

        @SerializedName("total")
        public Integer total;
        /**
         * list is null when the key is missing and empty for []. Check both before use.
         */
        @SerializedName("list")
        public List<ListBean> list;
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
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;

        public static class ListBean  implements Serializable{
            /**
             * id is a numeric Integer, while storeId and restaurantId are Strings. Comparing an id
             * with a storeId or restaurantId needs a conversion.
             */
            @SerializedName("id")
            public Integer id;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("restaurant_id")
            public String restaurantId;
            @SerializedName("restaurant_name")
            public String restaurantName;
            @SerializedName("location")
            public String location;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("operator_id")
            public String operatorId;
            /**
             * restaurantMenus uses a camelCase key, unlike its snake_case siblings. A restaurant
             * that arrives without this key gets null here, not an empty list.
             */
            @SerializedName("restaurantMenus")
            public List<RestaurantMenusBean> restaurantMenus;

            public static class RestaurantMenusBean  implements Serializable{
                @SerializedName("id")
                public Integer id;
                @SerializedName("store_id")
                public String storeId;
                @SerializedName("restaurant_id")
                public String restaurantId;
                @SerializedName("dish_name")
                public String dishName;
                /**
                 * dishPrice is a Double, so fractional prices such as 12.5 parse. Binary floating
                 * point holds a value like 0.1 only approximately, so sums of prices can drift
                 * slightly.
                 */
                @SerializedName("dish_price")
                public Double dishPrice;
                @SerializedName("create_time")
                public String createTime;
                @SerializedName("operator_id")
                public String operatorId;
            }
        }
    }
}
