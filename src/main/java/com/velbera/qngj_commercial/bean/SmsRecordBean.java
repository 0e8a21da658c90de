package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The page of SMS records that messageList() sends as the JSON text of its data.
 */
public class SmsRecordBean {
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {
        @SerializedName("content")
        public String content;
        @SerializedName("create_time")
        public String createTime;
    }
}
