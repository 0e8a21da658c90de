/*
 * msg and data are plain Objects, so callers cast or re-parse whatever shape Gson produced.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of insertOrderPeopleStay().
 */
public class AddPersonOrder {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public Object data;
}
