/*
 * Maps a paged response of task rows onto Gson beans: the outer object holds one envelope of page
 * counters plus a list of ListBean entries. Values are copied from the JSON keys named in
 * @SerializedName without checks or derived fields.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 保洁列表
 */
public class TaskStaticBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("total")
        public Integer total;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        /**
         * firstPage and lastPage sit here alongside navigateFirstPage and navigateLastPage; each
         * is bound to its own key, so a response without one of them leaves that field null.
         */
        @SerializedName("firstPage")
        public Integer firstPage;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("nextPage")
        public Integer nextPage;
        @SerializedName("lastPage")
        public Integer lastPage;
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

        public static class ListBean {
            @SerializedName("id")
            public Integer id;
            /**
             * The row keys are camelCase except net_house_name below; each annotation string must
             * match the server's spelling exactly, so making them consistent would stop those
             * values from mapping.
             */
            @SerializedName("netHouseId")
            public String netHouseId;
            @SerializedName("storeId")
            public String storeId;
            @SerializedName("operatorId")
            public String operatorId;
            @SerializedName("name")
            public String name;
            /**
             * A Double, so a fractional amount maps directly, and Gson's number handling also
             * accepts a quoted number here.
             */
            @SerializedName("price")
            public Double price;
            @SerializedName("cleanerId")
            public Integer cleanerId;
            /**
             * Integer codes: a missing key leaves null, so use equals or check for null before
             * unboxing.
             */
            @SerializedName("status")
            public Integer status;
            /**
             * score is Object, so a numeric 4 arrives as the Double 4.0.
             */
            @SerializedName("score")
            public Object score;
            @SerializedName("cleanType")
            public Integer cleanType;
            @SerializedName("cleanTime")
            public String cleanTime;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("updateTime")
            public Object updateTime;
            @SerializedName("remark")
            public Object remark;
            @SerializedName("net_house_name")
            public String netHouseName;
        }
    }
}
