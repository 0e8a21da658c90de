/*
 * Shared by two calls; data stays an untyped Object, a list or map whose shape callers must know.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of selectAppOrder() / selectAppMyOrder().
 */
public class MyOrderBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public Object data;
}
