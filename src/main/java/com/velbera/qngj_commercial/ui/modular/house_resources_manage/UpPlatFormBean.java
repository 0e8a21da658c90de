/*
 * Gson model of a reply whose data is a list of entries, each holding an image URL, a source, an
 * enabled flag and operator and building ids. @SerializedName maps the snake_case JSON keys to the
 * camelCase fields.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpPlatFormBean implements Serializable {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("source")
        public String source;
        @SerializedName("is_enable")
        public Integer isEnable;
        @SerializedName("net_house_id")
        public String netHouseId;
    }
}
