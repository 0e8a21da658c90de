/*
 * Holds one network entry's id, name and password, together with a UI selection flag for a list
 * row.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One row of the WiFi list editor.
 */
public class ListItemBean {
    private Integer id;
    private String name;
    private String password;
    /**
     * Selection state only. It starts false and, as a plain field, is serialized with the rest by
     * a name-based serializer.
     */
    private boolean selelct;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSelelct() {
        return selelct;
    }

    public void setSelelct(boolean selelct) {
        this.selelct = selelct;
    }
}
