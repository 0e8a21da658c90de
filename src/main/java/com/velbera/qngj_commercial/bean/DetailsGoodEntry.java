/*
 * Decodes a single goods record: the envelope's code plus one DataBean. The record holds a name, a
 * description, two picture strings, a Double price, sales and stock counts, a status, and shelf
 * and update times as strings. Absent keys leave their fields null.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class DetailsGoodEntry {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;


    public static class DataBean {

        @SerializedName("description")
        public String description;
        @SerializedName("good_name")
        public String goodName;
        @SerializedName("id")
        public Integer id;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("pic")
        public String pic;
        @SerializedName("picApp")
        public String picApp;
        /**
         * Boxed Double; null here means the price key was missing, and using it in arithmetic
         * unboxes it and throws NullPointerException.
         */
        @SerializedName("price")
        public Double price;
        @SerializedName("sales_count")
        public Integer salesCount;
        @SerializedName("shelf_time")
        public String shelfTime;
        @SerializedName("sku_num")
        public String skuNum;
        @SerializedName("status")
        public Integer status;
        @SerializedName("stock_count")
        public Integer stockCount;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("type")
        public String type;
        @SerializedName("update_time")
        public String updateTime;
    }
}
