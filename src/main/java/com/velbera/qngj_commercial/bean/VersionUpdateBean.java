/*
 * Maps a Gson reply into a code, a message and one release record holding a version string, a url,
 * an integer enable flag, content text and timestamps.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class VersionUpdateBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("version")
        public String version;
        @SerializedName("url")
        public String url;
        /**
         * Integer rather than boolean; it is null when the key is absent.
         */
        @SerializedName("is_enable")
        public Integer isEnable;
        @SerializedName("content")
        public String content;
        @SerializedName("id")
        public Integer id;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("create_time")
        public String createTime;
    }
}
