/*
 * Maps a reply holding three unread counters inside one DataBean.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class MessageIsReadBean {


    /**
     * code : 0
     * msg : null
     * data : {"remaNoReadCount":0,"sysNoReadCount":0,"msgNoReadCount":1}
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    /**
     * Each counter is a boxed Integer that stays null when its key is missing, so any sum must
     * guard every one; with the sample values 0, 0 and 1 the total is 1.
     */
    public static class DataBean {
        /**
         * remaNoReadCount : 0
         * sysNoReadCount : 0
         * msgNoReadCount : 1
         */

        @SerializedName("remaNoReadCount")
        public Integer remaNoReadCount;
        @SerializedName("sysNoReadCount")
        public Integer sysNoReadCount;
        @SerializedName("msgNoReadCount")
        public Integer msgNoReadCount;
    }
}
