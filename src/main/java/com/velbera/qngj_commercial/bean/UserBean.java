/*
 * Gson model of one page of a user list: code, msg and a DataBean holding paging counters and the
 * page's rows. Every level is Serializable, so the whole response or a single row can go into an
 * Intent or Bundle extra.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of queryUser(): one page of black-list, white-list or member users.
 */
public class UserBean implements Serializable {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * The paging counters come straight from the server; nothing here recomputes pages from
         * total and pageSize.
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
         * Boxed, so it is null when the key is missing. Treat null as meaning there is no further
         * page.
         */
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            @SerializedName("user_id")
            public String userId;
            @SerializedName("user_name")
            public String userName;
            @SerializedName("phone")
            public String phone;
            @SerializedName("identification_number")
            public String identificationNumber;

            /**
             * A UI selection flag with no annotation. It starts false, and a name-based serializer
             * would still read or write it under the key selelct.
             */
            private boolean selelct;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public String getIdentificationNumber() {
                return identificationNumber;
            }

            public boolean isSelelct() {
                return selelct;
            }

            public void setSelelct(boolean selelct) {
                this.selelct = selelct;
            }
        }
    }
}
