/*
 * Gson shape for a list of account records under code and data. Both the outer class and DataBean
 * implement Serializable, so a whole response can go through Java serialization as one object; any
 * field type added here must be serializable too, or writing it fails with
 * NotSerializableException.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AuthorityManageBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        @SerializedName("create_by")
        public String createBy;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("head_img")
        public String headImg;
        @SerializedName("id")
        public Integer id;
        @SerializedName("login_time")
        public String loginTime;
        @SerializedName("name")
        public String name;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("password")
        public String password;
        @SerializedName("privileged_time")
        public String privilegedTime;
        @SerializedName("user_type")
        public Integer userType;
        @SerializedName("username")
        public String username;
        /**
         * mids and storeIds are lists of strings; a missing key leaves them null, not empty.
         */
        @SerializedName("mids")
        public List<String> mids;
        @SerializedName("storeIds")
        public List<String> storeIds;
    }
}
