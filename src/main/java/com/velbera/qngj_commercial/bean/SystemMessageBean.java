/*
 * Maps a code plus a list of messages onto Gson fields, with each element becoming one DataBean.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SystemMessageBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * Also Serializable because serializing the outer object writes the data list as well, and an
     * element that was not Serializable would make that fail with NotSerializableException.
     */
    public static class DataBean implements Serializable{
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
    }
}
