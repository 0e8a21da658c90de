/*
 * A mutable copy of one catalog entry's id, mid, name and sort position, filled through setters
 * for display.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One home-page menu tile built from CatalogBean.
 */
public class MenuBean {
    private Integer id;
    private Integer mid;
    private String name;
    /**
     * Boxed, so it can be null when copied from a catalog entry that lacked the key. A comparator
     * sorting by it must handle null.
     */
    private Integer sortNo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
