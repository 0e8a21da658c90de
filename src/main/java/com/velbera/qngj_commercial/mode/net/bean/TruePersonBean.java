/*
 * Both calls share this shape: code is a boxed Integer, and msg and data stay untyped Objects.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of rrhy_two() / oauth_Coderrhy_two().
 */
public class TruePersonBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public Object data;
}
