/*
 * Decodes a paged reply of ListBean person records, each with id, name, phone, id card, wx,
 * status, store and operator ids, and timestamps kept as strings. The envelope has a code and a
 * DataBean page but no msg field, so Gson skips a msg key when decoding.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleanrInfoEntry {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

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
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;


        public static class ListBean {
            /**
             * Has no SerializedName, so Gson fills it only from a JSON key spelled isSelect.
             * Otherwise it keeps its false initializer until code assigns it directly.
             */
            public boolean isSelect = false;

            @SerializedName("createTime")
            public String createTime;
            @SerializedName("id")
            public Integer id;
            @SerializedName("idCard")
            public String idCard;
            @SerializedName("name")
            public String name;
            @SerializedName("operatorId")
            public String operatorId;
            @SerializedName("phone")
            public String phone;
            /**
             * Boxed Integer that is null when the key is absent; check it before unboxing, and
             * compare with equals rather than ==.
             */
            @SerializedName("status")
            public Integer status;
            @SerializedName("storeId")
            public String storeId;
            @SerializedName("updateTime")
            public String updateTime;
            @SerializedName("wx")
            public String wx;
            /**
             * Mapped from a snake_case key while the other keys in this row are camelCase, so the
             * JSON must use exactly net_house_name for this field to fill.
             */
            @SerializedName("net_house_name")
            public String netHouseName;

        }
    }
}
