/*
 * Maps a response holding a code and a flat list of goods records onto Gson fields, turning each
 * array element into one DataBean.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 超管用户商超管理列表
 */
public class SuperManageListBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("good_name")
        public String goodName;
        @SerializedName("pic")
        public String pic;
        /**
         * A Double, so fractional prices map directly; as with any double, a value such as 0.1 is
         * stored only approximately.
         */
        @SerializedName("price")
        public Double price;
        @SerializedName("description")
        public String description;
        /**
         * The counts are Integer: a fractional JSON value such as 2.5 fails Gson's integer parse,
         * and a missing key leaves null.
         */
        @SerializedName("stock_count")
        public Integer stockCount;
        @SerializedName("sales_count")
        public Integer salesCount;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("type")
        public String type;
        @SerializedName("sku_num")
        public String skuNum;
        @SerializedName("picApp")
        public String picApp;
        @SerializedName("shelf_time")
        public String shelfTime;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("status")
        public Integer status;
    }
}
