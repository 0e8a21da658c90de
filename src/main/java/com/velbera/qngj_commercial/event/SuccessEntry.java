package com.velbera.qngj_commercial.event;

import com.google.gson.annotations.SerializedName;

/**
 * Generic response: code 0 means success, msg explains a failure, data is a String payload.
 */
public class SuccessEntry {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private String data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
