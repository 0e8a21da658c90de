/*
 * Holds a string item and a boolean flag behind getters and setters, with no Gson key mapping;
 * item starts null and the flag false.
 */
package com.velbera.qngj_commercial.bean;

public class DeiveListBean {
    private boolean isFlag;
    private String item;

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
