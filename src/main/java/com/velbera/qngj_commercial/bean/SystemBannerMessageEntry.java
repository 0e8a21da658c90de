/*
 * Maps a message list response, with read and handled flags on each message, onto Gson fields;
 * unlike SystemMessageBean it is not Serializable and has no title key.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemBannerMessageEntry {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("message_imgs")
        public String messageImgs;
        @SerializedName("message_text")
        public String messageText;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("openid")
        public String openid;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("type")
        public Integer type;
        @SerializedName("id")
        public Integer id;
        @SerializedName("message_type")
        public String messageType;
        /**
         * Integer flags rather than boolean, filled from JSON numbers; a missing key leaves null,
         * so check for null before comparing.
         */
        @SerializedName("is_read")
        public Integer isRead;
        @SerializedName("is_dispose")
        public Integer isDispose;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;
    }
}
