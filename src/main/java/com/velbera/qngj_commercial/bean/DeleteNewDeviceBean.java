package com.velbera.qngj_commercial.bean;

/**
 * One device to delete, sent as a JSON list to delEquipment.
 */
public class DeleteNewDeviceBean {
    private Integer id;
    private Integer equipment_type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getEquipment_type() {
        return equipment_type;
    }

    public void setEquipment_type(Integer equipment_type) {
        this.equipment_type = equipment_type;
    }
}
