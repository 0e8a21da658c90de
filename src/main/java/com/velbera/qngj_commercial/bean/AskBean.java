/*
 * Pairs a rule label with a selected flag for a chip list. select starts false until setSelect is
 * called.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One selectable house-rule "ask" chip.
 */
public class AskBean {
    private String type;
    private boolean select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
