/*
 * Gson target for one page of order records that carry flight, car, hour and airport details: a
 * code, then data with paging counters and the list of orders. Paging values are kept exactly as
 * the server sent them. All nested classes implement Serializable, so the whole tree can pass
 * through Java serialization. A new field of a non-serializable type would make writeObject throw
 * NotSerializableException.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReserveJsjBean  implements Serializable {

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
         * list stays null when the key is absent and is empty for []. Callers must guard both
         * cases before looping.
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
             * Here price is a String, unlike the Integer price in the other order beans. Any
             * arithmetic needs an explicit parse that copes with text that is not a number.
             */
            @SerializedName("price")
            public String price;
            @SerializedName("name")
            public String name;
            @SerializedName("phone")
            public String phone;
            @SerializedName("meet_type")
            public String meetType;
            @SerializedName("hour")
            public String hour;
            @SerializedName("flight_number")
            public String flightNumber;
            @SerializedName("car")
            public String car;
            @SerializedName("address")
            public String address;
            @SerializedName("number")
            public String number;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("room_number")
            public String roomNumber;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("room_address")
            public String roomAddress;
            @SerializedName("airport_address")
            public String airportAddress;
            @SerializedName("operator_id")
            public String operatorId;
            /**
             * latestStatus is a primitive int, so a missing key leaves it 0. The status field
             * below it is a String and stays null when absent.
             */
            @SerializedName("latest_status")
            public int latestStatus;
            @SerializedName("status")
            public String status;
            @SerializedName("create_time")
            public String createTime;
            /**
             * meetPlaneId is kept as text, like the other id fields in this entry.
             */
            @SerializedName("meet_plane_id")
            public String meetPlaneId;

        }
    }
}
