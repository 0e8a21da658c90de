/*
 * Maps a Gson reply into a code, a message and a plain string data value.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class YzmLoginSuccessEntry {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public String data;

}
