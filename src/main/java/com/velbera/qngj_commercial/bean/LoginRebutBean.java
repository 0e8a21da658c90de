/*
 * Maps a reply whose data is one string; Gson rejects an object or array there with a
 * JsonSyntaxException. msg, typed Object, takes any JSON value or null.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRebutBean implements Serializable {

    /**
     * code : 0
     * msg : null
     * data : TOKEN_PLACEHOLDER
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public String data;
}
