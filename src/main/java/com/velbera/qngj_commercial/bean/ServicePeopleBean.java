/*
 * Gson target for one page of people records: a code, then data with paging counters and a list.
 * Each entry holds a store id, name, phone, and start and end work times. None of its classes
 * implement Serializable, unlike the order and restaurant pages, so writing one to an
 * ObjectOutputStream throws NotSerializableException.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServicePeopleBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("total")
        public Integer total;
        /**
         * list is null when the key is missing and empty for []. Guard both before iterating.
         */
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("size")
        public Integer size;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("nextPage")
        public Integer nextPage;
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;

        /**
         * id is an Integer, while storeId and operatorId are Strings.
         */
        public static class ListBean {
            @SerializedName("id")
            public Integer id;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("name")
            public String name;
            @SerializedName("phone")
            public String phone;
            /**
             * startWorkTime and endWorkTime are raw strings that are never parsed here. Any format
             * check, or check that start comes before end, is left to the reader.
             */
            @SerializedName("start_work_time")
            public String startWorkTime;
            @SerializedName("end_work_time")
            public String endWorkTime;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("operator_id")
            public String operatorId;
        }
    }
}
