/*
 * Gson leaves any field missing from the reply null; expires_in is a boxed Long, so its absence
 * reads as null rather than 0.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token response of token().
 */
public class AccessTokenBean {
    @SerializedName("access_token")
    public String access_token;
    @SerializedName("expires_in")
    public Long expires_in;
    @SerializedName("error")
    public String error;
    @SerializedName("error_description")
    public String error_description;
}
