/*
 * Maps a Gson reply into a code and one user record holding a name, username, creation time,
 * integer user type and head image. Gson ignores any msg key in the reply.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("name")
        public String name;
        @SerializedName("username")
        public String username;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("user_type")
        public Integer userType;
        @SerializedName("head_img")
        public String headImg;
    }
}
