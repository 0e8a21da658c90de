/*
 * Gson model of the menu catalog response: a code, a free-form msg and a list of top-level menu
 * entries, each holding a list of sub-menu entries of the same shape. The objects are read-only
 * after parsing, since only getters exist.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of business(): the operator's menu catalog, each entry with optional sub-menus.
 */
public class CatalogBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private Object msg;
    @SerializedName("data")
    private List<DataBean> data;

    public Integer getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        private Integer id;
        @SerializedName("mid")
        private Integer mid;
        @SerializedName("name")
        private String name;
        /**
         * Accepts either spelling of the key. If both appear, the one read last wins.
         */
        @SerializedName(value = "sortNo", alternate = {"sort_no"})
        private Integer sortNo;
        /**
         * Starts as an empty list, so an entry whose JSON lacks the key gives an empty list rather
         * than null. An explicit JSON null still replaces it.
         */
        @SerializedName("menuZiList")
        public List<CalBean> menuZiList = new ArrayList<>();

        public Integer getId() {
            return id;
        }

        public Integer getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public Integer getSortNo() {
            return sortNo;
        }

        public static class CalBean {
            @SerializedName("id")
            private Integer id;
            @SerializedName("mid")
            private Integer mid;
            @SerializedName("name")
            private String name;
            @SerializedName(value = "sortNo", alternate = {"sort_no"})
            private Integer sortNo;

            public Integer getId() {
                return id;
            }

            public Integer getMid() {
                return mid;
            }

            public String getName() {
                return name;
            }

            public Integer getSortNo() {
                return sortNo;
            }
        }
    }
}
