/*
 * Maps one JSON response with a numeric code and a single goods record, which Gson fills from
 * snake_case keys. The record's fields are public and also wrapped by getter and setter pairs, so
 * both paths read and write the same field. store_id and store_name have no accessors and are
 * reachable only through the fields. Gson parses through the fields, so the accessors are not
 * involved in reading the JSON.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class GoodDetailsEntry {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("store_id")
        public String storeId;
        /**
         * Both timestamps stay raw strings; nothing here parses or orders them.
         */
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("id")
        public Integer id;
        @SerializedName("thing_name")
        public String thingName;
        @SerializedName("type")
        public String type;
        @SerializedName("brand")
        public String brand;
        /**
         * A missing key yields null, so getCount() can return null and unboxing it throws.
         */
        @SerializedName("count")
        public Integer count;
        /**
         * daily_consume, price and sum_price are separate Double values from the JSON. sumPrice is
         * not computed from price and count here: with price 2.5 and count 4 it holds whatever was
         * sent, not necessarily 10.0.
         */
        @SerializedName("daily_consume")
        public Double dailyConsume;
        @SerializedName("price")
        public Double price;
        @SerializedName("sum_price")
        public Double sumPrice;
        @SerializedName("remark")
        public String remark;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;

        /**
         * The accessor names are camelCase forms of the JSON keys, but renaming them has no effect
         * on parsing, which follows the field annotations.
         */
        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Double getDailyConsume() {
            return dailyConsume;
        }

        public void setDailyConsume(Double dailyConsume) {
            this.dailyConsume = dailyConsume;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNetHouseId() {
            return netHouseId;
        }

        public void setNetHouseId(String netHouseId) {
            this.netHouseId = netHouseId;
        }

        public String getNetHouseName() {
            return netHouseName;
        }

        public void setNetHouseName(String netHouseName) {
            this.netHouseName = netHouseName;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Double getSumPrice() {
            return sumPrice;
        }

        public void setSumPrice(Double sumPrice) {
            this.sumPrice = sumPrice;
        }

        public String getThingName() {
            return thingName;
        }

        public void setThingName(String thingName) {
            this.thingName = thingName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
