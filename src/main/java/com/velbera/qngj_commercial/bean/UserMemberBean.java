/*
 * Maps a Gson reply into a code, a message and one member record. Only member_time and is_member
 * have concrete types. Every other field is Object, so Gson stores numbers as Double, strings as
 * String and nested objects as maps, and the caller must check or cast the type before use.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class UserMemberBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("password")
        public Object password;
        @SerializedName("storeIds")
        public Object storeIds;
        @SerializedName("create_time")
        public Object createTime;
        @SerializedName("user_type")
        public Object userType;
        @SerializedName("history_address")
        public Object historyAddress;
        @SerializedName("age")
        public Object age;
        @SerializedName("username")
        public Object username;
        @SerializedName("privileged_time")
        public Object privilegedTime;
        @SerializedName("telPhone")
        public Object telPhone;
        @SerializedName("create_by")
        public Object createBy;
        /**
         * Kept as the raw string from the reply; no date parsing happens here.
         */
        @SerializedName("member_time")
        public String memberTime;
        @SerializedName("name")
        public Object name;
        /**
         * Integer, so a missing key reads as null, and unboxing it directly to an int throws
         * NullPointerException.
         */
        @SerializedName("is_member")
        public Integer isMember;
        @SerializedName("login_address")
        public Object loginAddress;
        @SerializedName("operator_id")
        public Object operatorId;
        @SerializedName("store_id")
        public Object storeId;
        @SerializedName("mids")
        public Object mids;
        @SerializedName("id")
        public Object id;
        @SerializedName("gender")
        public Object gender;
        @SerializedName("head_img")
        public Object headImg;
        @SerializedName("login_time")
        public Object loginTime;
    }
}
