/*
 * Fields are private and read through getters; msg has no getter, so callers can reach only code
 * and data.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of XyOcrBase64(): the name and number read from an ID document.
 */
public class IdCardCheckBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private Object msg;
    /**
     * Null when the reply has no data object, so check it before calling getName or getCard.
     */
    @SerializedName("data")
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("name")
        private String name;
        @SerializedName("card")
        private String card;

        public String getName() {
            return name;
        }

        public String getCard() {
            return card;
        }
    }
}
