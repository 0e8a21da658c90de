/*
 * Maps a location lookup reply: a status at the top, and a result that nests a LocationBean
 * coordinate pair alongside Integer precise and confidence values and a level string.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class LocationDataBean {

    @SerializedName("status")
    public String status;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        @SerializedName("location")
        public LocationBean location;
        @SerializedName("precise")
        public Integer precise;
        @SerializedName("confidence")
        public Integer confidence;
        @SerializedName("level")
        public String level;

        public static class LocationBean {

            /**
             * Boxed Double, so a missing coordinate reads null instead of 0.0, which would be a
             * real point.
             */
            @SerializedName("lng")
            public Double lng;
            @SerializedName("lat")
            public Double lat;
        }
    }
}
