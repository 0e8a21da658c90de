/*
 * Gives each list item a view type and a selection flag. getItemType implements the imported
 * MultiItemEntity interface, so a multi-type list can choose a layout from itemType.
 */
package com.velbera.qngj_commercial.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeviceTypeBean  implements MultiItemEntity{
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
    public int itemType;
    public boolean selelct;
    /**
     * Leaves itemType at 0, which matches neither TEXT (1) nor IMAGE (2), until setItemType is
     * called.
     */
    public DeviceTypeBean() {
    }
    public DeviceTypeBean(int itemType, boolean selelct) {
        this.itemType = itemType;
        this.selelct = selelct;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelelct() {
        return selelct;
    }

    public void setSelelct(boolean selelct) {
        this.selelct = selelct;
    }
}
