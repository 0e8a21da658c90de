/*
 * Maps a paged list of member rows onto Serializable Gson beans and adds a client-side selection
 * flag to each row. The outer object holds a page envelope whose list field becomes an ArrayList
 * of ListBean. Each row exposes its JSON-mapped public fields both directly and through getters
 * and setters that read and write those same fields. The selection flag has no @SerializedName, so
 * Gson binds it only to a key spelled like the field itself; otherwise it starts false on each
 * parsed row and changes only through setSelelct.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 查询超管平台下团员用户
 */
public class TeamUserBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * The counters are stored as received; nothing here derives or checks them.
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
         * Boolean wrappers stay null when absent, and a null one unboxed in a condition throws
         * NullPointerException.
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

        /**
         * The row accessors only return or assign the public fields, so assigning id directly and
         * calling setId(5) have the same effect: both leave id at 5.
         */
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
            @SerializedName("team_id")
            public String teamId;
            @SerializedName("source")
            public String source;
            @SerializedName("create_time")
            public String createTime;
            /**
             * With no annotation, Gson uses the field name itself as the JSON key. As a
             * non-transient field it is also written by Java serialization, so the flag survives
             * when a row is serialized and restored, and Gson includes it when a row is turned
             * back into JSON.
             */
            private boolean isSelelct;

            public boolean isSelelct() {
                return isSelelct;
            }

            public void setSelelct(boolean selelct) {
                isSelelct = selelct;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getLeaderName() {
                return leaderName;
            }

            public void setLeaderName(String leaderName) {
                this.leaderName = leaderName;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }
        }
    }
}
