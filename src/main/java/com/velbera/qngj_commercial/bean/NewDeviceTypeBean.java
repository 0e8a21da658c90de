/*
 * Maps a reply made of a code, a msg and a list of data entries. Several entry fields are typed
 * Object, so Gson fills them with whatever JSON shape arrives.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设备类型
 */
public class NewDeviceTypeBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean  {

        @SerializedName("brand_explain")
        public Object brandExplain;
        @SerializedName("brand_name")
        public String brandNames;
        @SerializedName("gm_secret_key")
        public Object gmSecretKey;
        @SerializedName("id")
        public Integer id;
        @SerializedName("brand_variety")
        public Object brandVariety;
        /**
         * Distinct from brandNames above: brandNames reads brand_name, while this field reads the
         * camel-case key brandName. As Object it may hold a String, a Double, a map, or null.
         */
        @SerializedName("brandName")
        public Object brandName;
        @SerializedName("hls_secret_key")
        public Object hlsSecretKey;

    }
}
