/*
 * Maps a JSON reply through Gson annotations into a status code, a message, and a data block
 * holding a house count, an occupancy string and a list of per-house records. Each record also
 * carries a boolean selection flag that can be toggled through its accessor pair after parsing.
 * Gson fills the fields reflectively, so any key missing from the JSON leaves its field null, or
 * false for the flag.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToDayStateBean {
    @SerializedName("code")
    public Integer code;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a string as String, a number as
     * Double, and an object as a map.
     */
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("houseCount")
        public Integer houseCount;
        @SerializedName("houseOccupancy")
        public String houseOccupancy;
        @SerializedName("house")
        public List<HouseBean> house;

        public static class HouseBean {
            @SerializedName("query_time")
            public String queryTime;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("house_status")
            public Integer houseStatus;
            @SerializedName("operator_id")
            public Object operatorId;
            @SerializedName("reserve_name")
            public Object reserveName;
            @SerializedName("store_name")
            public Object storeName;
            @SerializedName("result_in_type")
            public Object resultInType;
            @SerializedName("store_id")
            public Object storeId;
            @SerializedName("order_id")
            public String orderId;
            @SerializedName("query_house_type")
            public Object queryHouseType;
            @SerializedName("query_house_status")
            public Object queryHouseStatus;
            @SerializedName("id")
            public Object id;
            @SerializedName("is_clean")
            public Integer isClean;
            @SerializedName("result_house_type")
            public Object resultHouseType;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("query_label")
            public Object queryLabel;
            @SerializedName("order_states")
            public Integer orderStates;
            @SerializedName("is_pay")
            public Object isPay;
            @SerializedName("result_label")
            public Integer resultLabel;
            @SerializedName("result_house_status")
            public Integer resultHouseStatus;
            @SerializedName("query_in_type")
            public Object queryInType;

            /**
             * Has no annotation, so Gson binds it under the key "isSelect" and writes it back out
             * when serializing; if the reply lacks that key, it stays false.
             */
            public boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
