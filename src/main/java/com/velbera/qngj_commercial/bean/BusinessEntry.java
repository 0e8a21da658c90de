/*
 * Gson shape for one business account profile: a code plus a data object holding contact details,
 * registration fields and houseCounts.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class BusinessEntry {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("head_img")
        public String headImg;
        /**
         * houseCounts and operatorType are boxed Integers, so they are null rather than 0 when the
         * server omits them; the other fields are strings, including createTime and headImg.
         */
        @SerializedName("houseCounts")
        public Integer houseCounts;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("username")
        public String username;
        @SerializedName("phone")
        public String phone;
        @SerializedName("operator_type")
        public Integer operatorType;
        @SerializedName("name")
        public String name;
        @SerializedName("address")
        public String address;
        @SerializedName("business_license")
        public String businessLicense;
        @SerializedName("bailment")
        public String bailment;
        @SerializedName("social_credit_code")
        public String socialCreditCode;
    }
}
