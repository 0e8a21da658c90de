/*
 * Maps a Gson reply into a code and a list of level records, each with a level name, start and end
 * cumulative consumption values and timestamps. Both classes are Serializable, so the parsed
 * object can go through Java serialization.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipLevelBean implements Serializable {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        @SerializedName("start_cumulative_consumption")
        public Integer startCumulativeConsumption;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("end_cumulative_consumption")
        public Integer endCumulativeConsumption;
        @SerializedName("level")
        public String level;
        @SerializedName("id")
        public Integer id;
        @SerializedName("create_time")
        public String createTime;
    }
}
