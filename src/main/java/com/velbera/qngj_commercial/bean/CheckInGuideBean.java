/*
 * Gson shape for check-in guide text: a code, an untyped msg, and data pairing an operator id with
 * its contents string.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class CheckInGuideBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("contents")
        public String contents;
    }
}
