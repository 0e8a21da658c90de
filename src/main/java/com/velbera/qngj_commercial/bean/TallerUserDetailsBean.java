/*
 * Maps a paged response of member records onto Serializable Gson beans: the outer object holds one
 * page envelope, and the envelope holds the counters and a list of ListBean rows. Every nested
 * class implements Serializable so Java serialization can write the whole tree, since a single
 * non-serializable level would make that fail. Fields are filled only from the JSON keys in
 * @SerializedName, and nothing computes or cross-checks them.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 团长用户详情
 */
public class TallerUserDetailsBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * total, pages and the row bounds are stored as received; nothing here keeps them in line
         * with list.size().
         */
        @SerializedName("total")
        public Integer total;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("pages")
        public Integer pages;
        /**
         * Boolean wrappers stay null when their keys are missing, and unboxing one in a condition
         * then throws NullPointerException.
         */
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("nextPage")
        public Integer nextPage;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("size")
        public Integer size;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;

        public static class ListBean implements Serializable {
            @SerializedName("id")
            public Integer id;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("leader_name")
            public String leaderName;
            @SerializedName("phone")
            public String phone;
            /**
             * A String keeps the exact text of the value, including any leading zeros.
             */
            @SerializedName("id_card")
            public String idCard;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("team_id")
            public String teamId;
            @SerializedName("team_name")
            public String teamName;
            /**
             * An Integer count, so a missing key means null, not zero.
             */
            @SerializedName("team_members")
            public Integer teamMembers;
            @SerializedName("source")
            public String source;
            @SerializedName("create_time")
            public String createTime;
            /**
             * Object-typed: a string value arrives as a String, a number as a Double, and null
             * stays null.
             */
            @SerializedName("create_user")
            public Object createUser;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("update_user")
            public Object updateUser;
            @SerializedName("remark")
            public Object remark;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("net_house_id")
            public String netHouseId;
        }
    }
}
