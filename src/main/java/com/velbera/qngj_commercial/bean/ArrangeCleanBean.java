/*
 * Collects a cleaning arrangement: an id, a time, a type code, a price and a remark. Id and type
 * are primitive ints, so unset they read 0 rather than null, while time, price and remark stay
 * null; the price is kept as text, not as a number.
 */
package com.velbera.qngj_commercial.bean;

public class ArrangeCleanBean {
    private int cleanId;
    private String cleanTime;
    private int cleanType;
    private String price;
    private String remark;

    public int getCleanId() {
        return cleanId;
    }

    public void setCleanId(int cleanId) {
        this.cleanId = cleanId;
    }

    public String getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setCleanType(int cleanType) {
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
