/*
 * Decodes a reply whose data is a plain array rather than a page. Each DataBean has an id, a name,
 * a Double price, an integer type, and store and operator ids, and any key that is absent stays
 * null.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleanHouseTypeBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;

    @SerializedName("data")
    public List<DataBean> data;


    public static class DataBean {

        @SerializedName("createTime")
        public Object createTime;
        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("operator_id")
        public String operatorId;
        /**
         * Boxed Double that is null when the price key is absent, so unbox it only after a null
         * check.
         */
        @SerializedName("price")
        public Double price;
        @SerializedName("remark")
        public Object remark;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("type")
        public Integer type;
        @SerializedName("updateTime")
        public Object updateTime;

    }
}
