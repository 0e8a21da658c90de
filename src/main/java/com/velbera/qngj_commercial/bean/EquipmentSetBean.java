/*
 * Holds a JSON response with a numeric code, a message of any JSON type and a list of equipment
 * records. Gson fills each record's private fields directly from snake_case keys through
 * @SerializedName, so the getters and setters play no part in parsing. They only give other code
 * access to the fields after parsing. Each record also carries a selection flag that no annotation
 * names. Nothing here validates or cross-checks values, so every boxed field is null when its key
 * is missing.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquipmentSetBean {

    /**
     * Boxed, so a response without a code key leaves null rather than 0; comparing it with an int
     * literal unboxes it and throws NullPointerException in that case.
     */
    @SerializedName("code")
    public Integer code;
    /**
     * Typed as Object, so Gson keeps whatever JSON arrives: a string becomes String, a number
     * Double, an object a map, and null stays null, so callers must check the type before casting.
     */
    @SerializedName("msg")
    public Object msg;
    /**
     * Null when the key is absent and an empty list for an empty JSON array, so code that iterates
     * it must handle both cases.
     */
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * One equipment record, reached through accessors named after the JSON keys (getLock_mac for
     * lock_mac) rather than after the fields they wrap.
     */
    public static class DataBean {

        @SerializedName("id")
        private Integer id;
        @SerializedName("store_id")
        private String storeId;
        @SerializedName("brand_name")
        private String brand_name;
        @SerializedName("brand_variety")
        private String brandVariety;
        @SerializedName("lock_name")
        private String lockName;
        @SerializedName("lock_mac")
        private String lockMac;
        @SerializedName("lock_type")
        private String lockType;
        @SerializedName("lock_key")
        private String lockKey;
        @SerializedName("operator_id")
        private String operatorId;
        @SerializedName("net_house_id")
        private String netHouseId;
        @SerializedName("net_house_name")
        private String net_house_name;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("gm_secret_key")
        private String gmSecretKey;
        @SerializedName("hls_secret_key")
        private String hlsSecretKey;
        @SerializedName("store_name")
        private String store_name;
        @SerializedName("brand_explain")
        private String brandExplain;
        /**
         * Unlike counter_number, dump_energy and version_number, which are kept as text, this and
         * equipment_type are read as numbers. A non-numeric value such as "abc" makes Gson fail
         * the whole parse instead of storing the text.
         */
        @SerializedName("real_time_number")
        private Integer realTimeNumber;
        @SerializedName("dump_energy")
        private String dumpEnergy;
        @SerializedName("version_update_time")
        private String versionUpdateTime;
        @SerializedName("version_number")
        private String versionNumber;
        @SerializedName("counter_number")
        private String counterNumber;
        @SerializedName("equipment_type")
        private Integer equipmentType;//硬件设备类型
        /**
         * Device state is kept as raw text, and no set of allowed values is enforced here.
         */
        @SerializedName("condition")
        private String condition;//设备状态
        /**
         * Has no annotation, so Gson maps it under its own name, isSelelct. Without that key it
         * stays false, so every freshly parsed record starts unselected.
         */
        private boolean isSelelct;

        /**
         * Only this accessor pair touches the flag besides Gson.
         */
        public boolean isSelelct() {
            return isSelelct;
        }

        public void setSelelct(boolean selelct) {
            isSelelct = selelct;
        }

        /**
         * Returns the value parsed from equipment_type; it is null when that key was absent, so
         * unboxing the result to int throws.
         */
        public Integer getEquipment_type() {
            return equipmentType;
        }

        public void setEquipment_type(Integer equipment_type) {
            this.equipmentType = equipment_type;
        }

        /**
         * Renaming this accessor pair does not change parsing, which follows the annotation on the
         * field.
         */
        public String getCounter_number() {
            return counterNumber;
        }

        public void setCounter_number(String counter_number) {
            this.counterNumber = counter_number;
        }

        public String getVersion_number() {
            return versionNumber;
        }

        public void setVersion_number(String version_number) {
            this.versionNumber = version_number;
        }

        public String getVersion_update_time() {
            return versionUpdateTime;
        }

        public void setVersion_update_time(String version_update_time) {
            this.versionUpdateTime = version_update_time;
        }

        /**
         * Returns dump_energy as received; any numeric use needs the caller to parse it, and that
         * parse fails on null or non-numeric text.
         */
        public String getDump_energy() {
            return dumpEnergy;
        }

        public void setDump_energy(String dump_energy) {
            this.dumpEnergy = dump_energy;
        }

        public Integer getReal_time_number() {
            return realTimeNumber;
        }

        public void setReal_time_number(Integer real_time_number) {
            this.realTimeNumber = real_time_number;
        }

        /**
         * The field itself is snake_case, unlike most fields here, but the annotation still
         * decides the JSON key.
         */
        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getBrand_explain() {
            return brandExplain;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setBrand_explain(String brand_explain) {
            this.brandExplain = brand_explain;
        }

        public String getNet_house_name() {
            return net_house_name;
        }

        public void setNet_house_name(String net_house_name) {
            this.net_house_name = net_house_name;
        }

        public String getCreate_time() {
            return createTime;
        }

        public void setCreate_time(String create_time) {
            this.createTime = create_time;
        }

        public String getStore_id() {
            return storeId;
        }

        public void setStore_id(String store_id) {
            this.storeId = store_id;
        }

        public String getHls_secret_key() {
            return hlsSecretKey;
        }

        public void setHls_secret_key(String hls_secret_key) {
            this.hlsSecretKey = hls_secret_key;
        }

        public String getGm_secret_key() {
            return gmSecretKey;
        }

        public void setGm_secret_key(String gm_secret_key) {
            this.gmSecretKey = gm_secret_key;
        }

        /**
         * Null if the record arrived without an id, so callers comparing ids must guard against
         * that.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getOperator_id() {
            return operatorId;
        }

        public void setOperator_id(String operator_id) {
            this.operatorId = operator_id;
        }

        public String getNet_house_id() {
            return netHouseId;
        }

        public void setNet_house_id(String net_house_id) {
            this.netHouseId = net_house_id;
        }

        public String getLock_name() {
            return lockName;
        }

        public void setLock_name(String lock_name) {
            this.lockName = lock_name;
        }

        public String getLock_mac() {
            return lockMac;
        }

        public void setLock_mac(String lock_mac) {
            this.lockMac = lock_mac;
        }

        public String getLock_type() {
            return lockType;
        }

        public void setLock_type(String lock_type) {
            this.lockType = lock_type;
        }

        public String getBrand_variety() {
            return brandVariety;
        }

        public void setBrand_variety(String brand_variety) {
            this.brandVariety = brand_variety;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getLock_key() {
            return lockKey;
        }

        public void setLock_key(String lock_key) {
            this.lockKey = lock_key;
        }
    }
}
