/*
 * Carries a menu id, its operator and the menu's new position for the reorder request.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One common-menu entry with its new position, sent as a JSON list to changeMenu.
 */
public class ChangeMenuBean {
    private Integer id;
    private String operator_id;
    /**
     * Primitive, so an unset position is sent as 0 rather than left out.
     */
    private int sort_no;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public int getSort_no() {
        return sort_no;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }

    /**
     * Debug text. For example, id 5, operator "a1" and position 2 give ChangeMenuBean{id=5,
     * operator_id='a1', sort_no=2}.
     */
    @Override
    public String toString() {
        return "ChangeMenuBean{" +
                "id=" + id +
                ", operator_id='" + operator_id + '\'' +
                ", sort_no=" + sort_no +
                '}';
    }
}
