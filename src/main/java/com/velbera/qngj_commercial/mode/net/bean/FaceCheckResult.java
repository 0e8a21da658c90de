/*
 * Gson maps the reply into nested beans: result carries face_liveness, a thresholds table and
 * face_list.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of faceverify(): error_code 0 means result holds the liveness score and faces.
 */
public class FaceCheckResult {
    /**
     * As a primitive int, it stays 0 when a reply has no error_code.
     */
    @SerializedName("error_code")
    public int error_code;
    @SerializedName("error_msg")
    public String error_msg;
    /**
     * Null when the reply has no result object.
     */
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("face_liveness")
        public double face_liveness;
        @SerializedName("thresholds")
        public ThresholdsBean thresholds;
        @SerializedName("face_list")
        public List<FaceListBean> face_list;

        public static class ThresholdsBean {
            /**
             * The JSON keys contain a hyphen, which Java names cannot, so each threshold field
             * drops it and SerializedName keeps the original key.
             */
            @SerializedName("frr_1e-4")
            public double frr_1e4;
            @SerializedName("frr_1e-3")
            public double frr_1e3;
            @SerializedName("frr_1e-2")
            public double frr_1e2;
        }

        public static class FaceListBean {
            @SerializedName("face_token")
            public String face_token;
            @SerializedName("quality")
            public QualityBean quality;

            public static class QualityBean {
                /**
                 * A primitive int, 0 when quality omits completeness.
                 */
                @SerializedName("completeness")
                public int completeness;
            }
        }
    }
}
