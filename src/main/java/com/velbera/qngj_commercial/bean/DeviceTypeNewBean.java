/*
 * Decodes an array of brand entries held under data.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceTypeNewBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;


    public static class DataBean {

        @SerializedName("brand_explain")
        public String brandExplain;
        @SerializedName("brandName")
        public String brandName;
        /**
         * brandName and brandNameq come from different keys, brandName and brand_name, so either
         * can be null while the other is set.
         */
        @SerializedName("brand_name")
        public String brandNameq;
        @SerializedName("brand_variety")
        public String brandVariety;


    }
}
