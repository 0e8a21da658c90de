/*
 * Gson target for a reply that names one net house and lists its room numbers. Each room entry
 * carries its own id, netHouseId and operatorId.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimilarHouseNumberBean {

    @SerializedName("code")
    public Integer code;
    /**
     * msg is an Object, so a JSON string arrives as String and a number as Double.
     */
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("house_numbers")
        public List<HouseNumbersBean> houseNumbers;

        public static class HouseNumbersBean {
            @SerializedName("id")
            public Integer id;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("room_number")
            public String roomNumber;
            @SerializedName("operator_id")
            public String operatorId;
            /**
             * isDelete is an Object, so Gson stores whatever arrives: a JSON number becomes a
             * Double, text a String, and null stays null.
             */
            @SerializedName("is_delete")
            public Object isDelete;
        }
    }
}
