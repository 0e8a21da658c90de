/*
 * Gson target for one page of order records: a code, then a data object holding paging counters
 * and the list of orders. The paging values are stored exactly as received, and nothing here
 * recomputes them or checks them against list.size(). Every class in the tree implements
 * Serializable, so a parsed page or a single order can go through Java serialization.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReserveBean  implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    /**
     * DataBean and ListBean must stay Serializable as well. Serializing the outer bean walks into
     * them, and any non-serializable object in the graph makes writeObject throw
     * NotSerializableException.
     */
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
         * list is null when the JSON has no list key, and empty when the server sends []. Check
         * both before iterating.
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

        public static class ListBean  implements Serializable{
            @SerializedName("order_id")
            public String orderId;
            @SerializedName("pay_method")
            public String payMethod;
            @SerializedName("name")
            public String name;
            @SerializedName("phone")
            public String phone;
            @SerializedName("time")
            public String time;
            @SerializedName("jdmp_id")
            public String jdmpId;
            /**
             * status is a primitive int, so a missing key leaves it 0 instead of null. That 0
             * cannot be told apart from a real status of 0.
             */
            @SerializedName("status")
            public int status;
            @SerializedName("room_address")
            public String roomAddress;
            @SerializedName("jd_mp")
            public String jdMp;
            /**
             * price is an Integer, so it must arrive as a whole number. A value such as 99.5 makes
             * Gson throw, and the whole reply fails to parse.
             */
            @SerializedName("price")
            public Integer price;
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
            @SerializedName("operator_id")
            public String operatorId;
        }
    }
}
