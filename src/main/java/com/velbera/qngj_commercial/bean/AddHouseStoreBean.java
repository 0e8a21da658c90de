/*
 * Carries a house id and a store id as plain strings, through getter and setter pairs named
 * exactly after the fields.
 */
package com.velbera.qngj_commercial.bean;

/**
 * 添加房源到门店
 */

public class AddHouseStoreBean {
    private String net_house_id;
    private String store_id;

    public String getNet_house_id() {
        return net_house_id;
    }

    public void setNet_house_id(String net_house_id) {
        this.net_house_id = net_house_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
