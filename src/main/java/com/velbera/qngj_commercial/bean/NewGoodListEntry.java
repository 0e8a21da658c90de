/*
 * Maps one JSON entry with a name, type, brand, count and prices, tied to a net_house_id and an
 * operator_id. Gson fills the public fields directly through the @SerializedName keys, and the
 * getters and setters only serve Java callers. Every numeric field is boxed, so any of them is
 * null when its key is missing or null in the JSON.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class NewGoodListEntry{

    @SerializedName("id")
    public Integer id;
    @SerializedName("operator_id")
    public String operatorId;
    @SerializedName("thing_name")
    public String thingName;
    @SerializedName("type")
    public String type;
    @SerializedName("brand")
    public String brand;
    @SerializedName("net_house_id")
    public String netHouseId;
    @SerializedName("net_house_name")
    public String netHouseName;
    /**
     * Unboxing a null count, such as with int n = getCount(), throws NullPointerException, so
     * callers should check for null first.
     */
    @SerializedName("count")
    public Integer count;
    /**
     * Both price and sum_price are taken as sent; sumPrice is never derived here. For example,
     * price 2.5 with count 4 does not make sumPrice 10.0 unless the JSON said so.
     */
    @SerializedName("price")
    public Double price;
    @SerializedName("sum_price")
    public Double sumPrice;
    @SerializedName("remark")
    public String remark;
    /**
     * Timestamps stay as raw Strings, with no parsing or time zone applied.
     */
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    /**
     * Boxed like price, so it is null when the key is absent rather than 0.0.
     */
    @SerializedName("daily_consume")
    public Double dailyConsume;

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

    public String getNetHouseName() {
        return netHouseName;
    }

    public void setNetHouseName(String netHouseName) {
        this.netHouseName = netHouseName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
