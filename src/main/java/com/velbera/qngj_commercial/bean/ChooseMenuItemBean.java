/*
 * Holds one selectable menu entry: its text, an int sort number and a selection flag that starts
 * false and changes only through setSelect.
 */
package com.velbera.qngj_commercial.bean;

public class ChooseMenuItemBean {

    private boolean isSelect;
    private String menu;
    private int sort_no;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public int getSort_no() {
        return sort_no;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }
}
