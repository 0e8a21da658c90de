/*
 * Gson model for a two-level label/value tree like BedTypeBean's, except that each second-level
 * node's children are plain strings rather than objects with their own label and value.
 */
package com.velbera.qngj_commercial.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BedTypeNewBean {

    @SerializedName("label")
    public String label;
    @SerializedName("value")
    public String value;
    @SerializedName("children")
    public List<ChildrenBean> children;

    public static class ChildrenBean {

        @SerializedName("label")
        public String label;
        @SerializedName("value")
        public String value;
        @SerializedName("children")
        public List<String> children;

    }
}
