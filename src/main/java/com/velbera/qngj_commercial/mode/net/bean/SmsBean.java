package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of smsCode(); same endpoint and shape as bean.YzmBean.
 */
public class SmsBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public String data;
}
