/*
 * Gson maps code, msg and data as they arrive, without typing msg or data, so callers cast both.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of mobileRrhy_three() / mobileOauthCoderRrhyThree().
 */
public class PersonFaceBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public Object data;
}
