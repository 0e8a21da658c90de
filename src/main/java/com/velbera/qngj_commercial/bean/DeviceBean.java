/*
 * Decodes a paged reply of lock devices. Each ListBean carries brand, name, MAC, key, status,
 * type, damage and battery values exactly as decoded, plus an isSelelct boolean that no key names.
 * Every level implements Serializable, so a decoded page or a single row can be written with Java
 * serialization. Row fields are public and also wrapped by getters and setters; both routes touch
 * the same storage, and no accessor validates or converts anything.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeviceBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    /**
     * The envelope has only code and data, so Gson skips a msg key in the reply when decoding.
     */
    @SerializedName("data")
    public DataBean data;

    /**
     * Paging values are copied as sent and never recomputed here; the Boolean ones are boxed and
     * null when missing.
     */
    public static class DataBean implements Serializable  {

        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("firstPage")
        public Integer firstPage;
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("lastPage")
        public Integer lastPage;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("nextPage")
        public Integer nextPage;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("size")
        public Integer size;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("total")
        public Integer total;
        /**
         * Gson fills List fields with an ArrayList, which is serializable, so the row list goes
         * through Java serialization along with the page.
         */
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;


        /**
         * One device row; every field is a String or a boxed Integer, so each one is null when its
         * key is absent.
         */
        public static class ListBean implements Serializable{

            /**
             * Battery is kept as text, so numeric use needs parsing, and Integer.parseInt throws
             * on null or non-numeric text.
             */
            @SerializedName("battery")
            public String battery;
            @SerializedName("brand_explain")
            public String brandExplain;
            @SerializedName("brand_name")
            public String brandName;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("house_name")
            public String houseName;
            @SerializedName("id")
            public Integer id;
            @SerializedName("is_damage")
            public Integer isDamage;
            @SerializedName("lock_brand_type")
            public Integer lockBrandType;
            /**
             * lock_key and lock_mac are plain strings stored exactly as received; nothing here
             * checks their format.
             */
            @SerializedName("lock_key")
            public String lockKey;
            @SerializedName("lock_mac")
            public String lockMac;
            @SerializedName("lock_name")
            public String lockName;
            @SerializedName("lock_status")
            public String lockStatus;
            @SerializedName("lock_type")
            public Integer lockType;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("status")
            public Integer status;
            /**
             * Has no SerializedName, so Gson fills it only from a JSON key spelled isSelelct.
             * Otherwise it stays false until setSelelct or direct assignment changes it.
             */
            public boolean isSelelct;

            public boolean isSelelct() {
                return isSelelct;
            }

            public void setSelelct(boolean selelct) {
                isSelelct = selelct;
            }

            public String getBattery() {
                return battery;
            }

            /**
             * Setters store their argument as is, null included; nothing else is updated when a
             * value changes.
             */
            public void setBattery(String battery) {
                this.battery = battery;
            }

            public String getBrandExplain() {
                return brandExplain;
            }

            public void setBrandExplain(String brandExplain) {
                this.brandExplain = brandExplain;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getHouseName() {
                return houseName;
            }

            public void setHouseName(String houseName) {
                this.houseName = houseName;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getIsDamage() {
                return isDamage;
            }

            public void setIsDamage(Integer isDamage) {
                this.isDamage = isDamage;
            }

            public Integer getLockBrandType() {
                return lockBrandType;
            }

            public void setLockBrandType(Integer lockBrandType) {
                this.lockBrandType = lockBrandType;
            }

            public String getLockKey() {
                return lockKey;
            }

            public void setLockKey(String lockKey) {
                this.lockKey = lockKey;
            }

            public String getLockMac() {
                return lockMac;
            }

            public void setLockMac(String lockMac) {
                this.lockMac = lockMac;
            }

            public String getLockName() {
                return lockName;
            }

            public void setLockName(String lockName) {
                this.lockName = lockName;
            }

            /**
             * lock_status arrives as a String while status and lock_type are Integers, so
             * comparisons against it must use String equals.
             */
            public String getLockStatus() {
                return lockStatus;
            }

            public void setLockStatus(String lockStatus) {
                this.lockStatus = lockStatus;
            }

            public Integer getLockType() {
                return lockType;
            }

            public void setLockType(Integer lockType) {
                this.lockType = lockType;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            /**
             * Returns the boxed status, which is null when the key was absent, so comparing it
             * with an int literal unboxes it and can throw NullPointerException.
             */
            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }
        }
    }
}
