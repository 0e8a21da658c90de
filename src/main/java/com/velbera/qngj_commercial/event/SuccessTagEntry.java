package com.velbera.qngj_commercial.event;

import com.google.gson.annotations.SerializedName;

/**
 * Response of perfectInformation(): dataTag is true when the house information is complete.
 */
public class SuccessTagEntry {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName(value = "dataTag", alternate = {"data"})
    private boolean dataTag;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isDataTag() {
        return dataTag;
    }
}
