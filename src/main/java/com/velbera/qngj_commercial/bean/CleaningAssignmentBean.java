/*
 * Holds who assigns which cleaner to which house, when, with what type and at what price; it is
 * filled by setters and serialized as one element of the request list. Unlike the snake_case beans
 * beside it, its fields are camelCase, so a name-based serializer emits keys such as operatorId
 * and netHouseId.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One cleaning assignment, sent as a JSON list to arrangeCleaner.
 */
public class CleaningAssignmentBean {
    private String operatorId;
    private String storeId;
    private String netHouseId;
    private String cleanerId;
    /**
     * Time, type and price are kept as raw text. Their format is set by the caller and is not
     * checked here.
     */
    private String cleanTime;
    private String cleanType;
    private String price;
    private String remark;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getNetHouseId() {
        return netHouseId;
    }

    public void setNetHouseId(String netHouseId) {
        this.netHouseId = netHouseId;
    }

    public String getCleanerId() {
        return cleanerId;
    }

    public void setCleanerId(String cleanerId) {
        this.cleanerId = cleanerId;
    }

    public String getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public String getCleanType() {
        return cleanType;
    }

    public void setCleanType(String cleanType) {
        this.cleanType = cleanType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
