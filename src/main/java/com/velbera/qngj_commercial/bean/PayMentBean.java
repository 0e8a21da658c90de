/*
 * Maps a reply whose data is a list of entries, each with a payment name and an enable flag.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayMentBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;


    public static class DataBean {

        @SerializedName("id")
        public Integer id;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("payment")
        public String payment;
        /**
         * A primitive int, so a missing key leaves it at 0, the same as an explicit 0.
         */
        @SerializedName("is_enable")
        public int is_enable;
    }
}
