/*
 * Maps a JSON reply through Gson annotations into a code, a message and one data record of a
 * person's account details: names, phone, store and house links, flags and points. The outer class
 * and the nested DataBean both implement Serializable, so the whole parsed object can go through
 * Java serialization.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetailsBean implements Serializable{
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    /**
     * Must stay Serializable itself, because the outer class holds it in a field; without it,
     * serializing the outer object throws NotSerializableException.
     */
    public static class DataBean implements Serializable{
        @SerializedName("create_time")
        public String createTime;
        /**
         * The is_* flags are Integer, not boolean, so Gson expects JSON numbers for them and a
         * missing key reads as null.
         */
        @SerializedName("is_whitelist")
        public Integer isWhitelist;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("phone")
        public String phone;
        @SerializedName("balance")
        public Object balance;
        @SerializedName("update_user")
        public Object updateUser;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("point")
        public Integer point;
        @SerializedName("remark")
        public Object remark;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("is_blacklist")
        public Integer isBlacklist;
        @SerializedName("member_role_id")
        public Integer memberRoleId;
        @SerializedName("consumption_amount")
        public Integer consumptionAmount;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("create_user")
        public Object createUser;
        @SerializedName("identification_number")
        public String identificationNumber;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("update_time")
        public Object updateTime;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("is_member")
        public Integer isMember;
        @SerializedName("level")
        public String level;
        @SerializedName("source")
        public Object source;
        @SerializedName("id")
        public Integer id;
        @SerializedName("net_house_name")
        public String netHouseName;
    }
}
