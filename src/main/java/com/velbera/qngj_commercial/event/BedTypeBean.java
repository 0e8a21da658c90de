/*
 * Gson model for a three-level label/value tree: each node maps the JSON keys label and value, and
 * the first two levels also hold a children list of the next level down. The third level,
 * ChildrenChildBean, has no children field, so Gson drops any deeper nesting.
 */
package com.velbera.qngj_commercial.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BedTypeBean {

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
        public List<ChildrenChildBean> children;

        public static class ChildrenChildBean {

            @SerializedName("label")
            public String label;
            @SerializedName("value")
            public String value;
        }
    }
}
