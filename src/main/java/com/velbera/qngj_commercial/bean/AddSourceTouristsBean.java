/*
 * Gson response shape with a numeric code and a plain string data payload.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class AddSourceTouristsBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public String data;
}
