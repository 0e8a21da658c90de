/*
 * Gson target that pairs a code with one store record whose four fields, id included, are all
 * Strings.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class StoreBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        /**
         * id is a String here, while store records elsewhere use an Integer id.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("house_category")
        public String houseCategory;
    }
}
