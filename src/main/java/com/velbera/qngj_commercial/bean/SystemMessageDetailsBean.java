/*
 * Maps a single-message detail response: data is one DataBean rather than a list, so a missing
 * data key leaves it null.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 系统消息详情
 */
public class SystemMessageDetailsBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("message_imgs")
        public String messageImgs;
        @SerializedName("message_text")
        public String messageText;
        @SerializedName("message_title")
        public String messageTitle;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("id")
        public Integer id;
        @SerializedName("message_type")
        public String messageType;
        @SerializedName("is_read")
        public Integer isRead;
        /**
         * Untyped query fields: under Gson defaults they arrive as String, Double, Map or List
         * depending on the JSON shape, or stay null when absent.
         */
        @SerializedName("query_time")
        public Object queryTime;
        @SerializedName("query_time_start")
        public Object queryTimeStart;
        @SerializedName("query_time_end")
        public Object queryTimeEnd;
        /**
         * Keyed message_img, which is separate from the String field keyed message_imgs; the two
         * keys map independently.
         */
        @SerializedName("message_img")
        public Object messageImg;
    }
}
