/*
 * Gson target for a reply that wraps a single message record under data, with code and msg
 * alongside it. Fields typed Object accept whatever JSON shape arrives. Gson fills them with a
 * String, Double, Boolean, list or map to match, so callers must check the runtime type before
 * casting.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class QnMessageBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("message_type")
        public String messageType;
        @SerializedName("message_text")
        public String messageText;
        /**
         * messageImg is an untyped Object, while messageImgs beside it is always read as a String.
         */
        @SerializedName("message_img")
        public Object messageImg;
        @SerializedName("message_imgs")
        public String messageImgs;
        @SerializedName("openid")
        public String openid;
        /**
         * isRead and isDispose are boxed, so a key missing from the JSON leaves them null, not 0.
         * Unboxing a null one throws NullPointerException.
         */
        @SerializedName("is_read")
        public Integer isRead;
        @SerializedName("is_dispose")
        public Integer isDispose;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("query_time")
        public Object queryTime;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("query_time_start")
        public Object queryTimeStart;
        @SerializedName("query_time_end")
        public Object queryTimeEnd;
        @SerializedName("operator_id")
        public Object operatorId;
    }
}
