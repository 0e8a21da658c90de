/*
 * Holds one house id string, read and written through a plain getter and setter.
 */
package com.velbera.qngj_commercial.bean;

public class StoreHouseRelation {
    private String net_house_id;

    public String getNet_house_id() {
        return net_house_id;
    }

    public void setNet_house_id(String net_house_id) {
        this.net_house_id = net_house_id;
    }
}
