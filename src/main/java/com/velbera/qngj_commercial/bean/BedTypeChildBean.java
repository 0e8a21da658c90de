package com.velbera.qngj_commercial.bean;

/**
 * One bed description picked in the bed picker.
 */
public class BedTypeChildBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
