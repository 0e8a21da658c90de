/*
 * Holds a decoded response whose data block carries seven Boolean flags keyed by section name.
 * Each flag is boxed, so a missing key stays null and must be checked before the flag is used in a
 * condition.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class IsHouseFinishBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("basicInformation")
        public Boolean basicInformation;
        @SerializedName("houseImg")
        public Boolean houseImg;
        @SerializedName("houseDetails")
        public Boolean houseDetails;
        @SerializedName("housePrice")
        public Boolean housePrice;
        @SerializedName("houseServices")
        public Boolean houseServices;
        @SerializedName("houseElse")
        public Boolean houseElse;
        @SerializedName("houseRules")
        public Boolean houseRules;
    }
}
