/*
 * Maps a response with a numeric code and one device record whose status, lock type and damage
 * marker are boxed integers, each null when missing.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class HouseDeviceBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("id")
        public Integer id;
        @SerializedName("status")
        public Integer status;
        @SerializedName("lock_mac")
        public String lockMac;
        @SerializedName("lock_type")
        public Integer lockType;
        @SerializedName("lock_name")
        public String lockName;
        /**
         * An Integer rather than a Boolean, so a JSON true or false here fails the parse.
         */
        @SerializedName("is_damage")
        public Integer isDamage;
    }
}
