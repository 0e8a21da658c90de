/*
 * Gson model for a single lock: code and msg wrap one DataBean carrying the lock's store, house,
 * identity, brand and creation time. Only DataBean is Serializable, so the data part, not the
 * whole response, can be passed in an Intent or Bundle extra. Every JSON key is fixed by
 * @SerializedName, so the Java fields can be renamed without changing what is parsed.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of deviceNewDetails(): one lock's details.
 */
public class LockDetailsBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    /**
     * Null when the response has no data key, so callers should check it before reading.
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("store_id")
        private String store_id;
        @SerializedName("store_name")
        private String store_name;
        @SerializedName("net_house_id")
        private String net_house_id;
        @SerializedName("net_house_name")
        private String net_house_name;
        @SerializedName("lock_name")
        private String lock_name;
        /**
         * The MAC and key are opaque strings passed through unchanged; no format check happens
         * here.
         */
        @SerializedName("lock_mac")
        private String lock_mac;
        @SerializedName("lock_key")
        private String lock_key;
        @SerializedName("lock_type")
        private String lock_type;
        @SerializedName("brand_name")
        private String brand_name;
        @SerializedName("brand_explain")
        private String brand_explain;
        @SerializedName("brand_variety")
        private String brand_variety;
        /**
         * Kept as the raw text from the server; no date parsing is done.
         */
        @SerializedName("create_time")
        private String create_time;

        public Integer getId() {
            return id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getNet_house_id() {
            return net_house_id;
        }

        public String getNet_house_name() {
            return net_house_name;
        }

        public String getLock_name() {
            return lock_name;
        }

        public String getLock_mac() {
            return lock_mac;
        }

        public String getLock_key() {
            return lock_key;
        }

        public String getLock_type() {
            return lock_type;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_explain() {
            return brand_explain;
        }

        public String getBrand_variety() {
            return brand_variety;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
