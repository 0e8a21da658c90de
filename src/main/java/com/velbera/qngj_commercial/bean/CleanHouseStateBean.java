/*
 * Decodes a paged reply whose rows are named status entries: each ListBean has an id, a name, an
 * integer status, a creation time string and a free-form remark. The envelope and paging fields
 * have the same shape and null rules as the other paged beans here and are only read, never
 * computed.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleanHouseStateBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("msg")
    public Object msg;


    public static class DataBean {

        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("firstPage")
        public Integer firstPage;
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("lastPage")
        public Integer lastPage;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("nextPage")
        public Integer nextPage;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("size")
        public Integer size;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("total")
        public Integer total;
        /**
         * Null when the reply has no list key; otherwise holds one ListBean per JSON array
         * element, in array order.
         */
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;


        public static class ListBean {

            @SerializedName("createTime")
            public String createTime;
            @SerializedName("id")
            public Integer id;
            @SerializedName("name")
            public String name;
            /**
             * Object-typed, so Gson keeps whatever JSON value arrives: a number shows up as a
             * Double and a JSON object as a map.
             */
            @SerializedName("remark")
            public Object remark;
            @SerializedName("status")
            public Integer status;

        }
    }
}
