/*
 * Maps a reply whose data is a list of records, each carrying a lock_mac, a lock_pass, a
 * lock_pass_type and a start and end time. The record also holds a trade number, a status and a
 * creation time. Times stay as Strings and the integer fields are boxed, so each may be null.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 密码记录
 */
public class PassWordRecordBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {

        @SerializedName("id")
        public Integer id;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("lock_mac")
        public String lockMac;
        @SerializedName("lock_pass")
        public String lockPass;
        @SerializedName("lock_pass_type")
        public Integer lockPassType;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("trade_no")
        public String tradeNo;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("status")
        public Integer status;
        /**
         * Typed Object, so its Java type depends on the JSON value, for example a Double for a
         * number; callers must check its type before using it.
         */
        @SerializedName("times")
        public Object times;
    }
}
