/*
 * Maps one JSON record with an id, net_house_id, name and location, and adds a local boolean flag.
 * Callers can set and read the flag through setTag and isTag.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class NewStoreHouseBean {

    @SerializedName("id")
    public Integer id;
    @SerializedName("net_house_id")
    public String netHouseId;
    @SerializedName("net_house_name")
    public String netHouseName;
    @SerializedName("net_house_location")
    public String netHouseLocation;

    private boolean isTag;

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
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

    public String getNetHouseLocation() {
        return netHouseLocation;
    }

    public void setNetHouseLocation(String netHouseLocation) {
        this.netHouseLocation = netHouseLocation;
    }

    public String getNetHouseName() {
        return netHouseName;
    }

    public void setNetHouseName(String netHouseName) {
        this.netHouseName = netHouseName;
    }
}
