/*
 * Gson target for one page of order records that carry car and driving details such as plate,
 * model, pick time and city: a code, then data with paging counters and the order list. Paging
 * values are stored as received. Every nested class implements Serializable, so a parsed page or a
 * single order can be passed through Java serialization as one object graph.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReserveZcBean  implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean  implements Serializable{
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
        @SerializedName("total")
        public Integer total;
        @SerializedName("pages")
        public Integer pages;
        /**
         * list is null when the JSON omits it and empty for []. Guard both before iterating.
         */
        @SerializedName("list")
        public List<ListBean> list;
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
        @SerializedName("firstPage")
        public Integer firstPage;
        @SerializedName("lastPage")
        public Integer lastPage;

        public static class ListBean  implements Serializable {
            @SerializedName("order_id")
            public String orderId;
            @SerializedName("pay_method")
            public String payMethod;
            /**
             * latestStatus is a primitive int, so an absent key yields 0, which cannot be told
             * apart from a real status of 0.
             */
            @SerializedName("latest_status")
            public int latestStatus;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("pick_time")
            public String pickTime;
            @SerializedName("license_plate")
            public String licensePlate;
            @SerializedName("owner_name")
            public String ownerName;
            @SerializedName("model")
            public String model;
            @SerializedName("phone")
            public String phone;
            @SerializedName("name")
            public String name;
            @SerializedName("number")
            public String number;
            @SerializedName("address")
            public String address;
            /**
             * price is an Integer. A fractional value such as 120.5 makes Gson throw, and the
             * whole page fails to parse.
             */
            @SerializedName("price")
            public Integer price;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("room_number")
            public String roomNumber;
            @SerializedName("now_address")
            public String nowAddress;
            @SerializedName("car_id")
            public String carId;
            @SerializedName("room_address")
            public String roomAddress;
            @SerializedName("drive_city")
            public String driveCity;
            /**
             * differentDays is the only item key here in camelCase. The annotation must match the
             * server key exactly, so changing it to snake_case would leave the field null. Its
             * value is kept as a String.
             */
            @SerializedName("differentDays")
            public String differentDays;
            @SerializedName("operator_id")
            public String operatorId;

        }
    }
}
