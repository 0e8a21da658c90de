/*
 * Holds one selectable store entry. getMenu and setMenu read and write stord_id, and sort_no is a
 * String here, unlike the int in ChooseMenuItemBean.
 */
package com.velbera.qngj_commercial.bean;

public class ChooseStoreItemBean {
    private boolean isSelect;
    private String stord_id;
    private String sort_no;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getMenu() {
        return stord_id;
    }

    public void setMenu(String stord_id) {
        this.stord_id = stord_id;
    }

    public String getSort_no() {
        return sort_no;
    }

    public void setSort_no(String sort_no) {
        this.sort_no = sort_no;
    }
}
