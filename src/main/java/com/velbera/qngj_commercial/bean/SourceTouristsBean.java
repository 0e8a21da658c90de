/*
 * Gson model: code, msg and a list of guest-source entries, each pairing an id with its label.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of sourceStringList(): the operator's guest sources.
 */
public class SourceTouristsBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("source")
        public String source;

        /**
         * The explicit no-arg constructor lets Gson create entries normally.
         */
        public DataBean() {
        }
    }
}
