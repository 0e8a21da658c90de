/*
 * Gson target for a reply that holds a status code and a flat list of entries, each an id paired
 * with a project string.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectListBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("project")
        public String project;
    }
}
