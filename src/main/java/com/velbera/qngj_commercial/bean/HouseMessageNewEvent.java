/*
 * Pairs an int code with a net house id in one object; the constructor sets both, and the getters
 * and setters read or replace them afterwards.
 */
package com.velbera.qngj_commercial.bean;

public class HouseMessageNewEvent {
    public String getNetHouseId() {
        return netHouseId;
    }

    public void setNetHouseId(String netHouseId) {
        this.netHouseId = netHouseId;
    }

    private String netHouseId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;

    public HouseMessageNewEvent(int code,String id) {
        this.code = code;
        netHouseId = id;
    }
}
