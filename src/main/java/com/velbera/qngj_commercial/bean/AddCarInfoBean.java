/*
 * Carries one car's owner, plate, model and price as plain strings between screens. Being
 * Serializable, it can go into an Intent or Bundle extra. Nothing is parsed or checked here, so
 * price is whatever text the caller set.
 */
package com.velbera.qngj_commercial.bean;

import java.io.Serializable;

/**
 * One car picked for a pickup; sent in the "car" list, whose keys CarBean reads back.
 */
public class AddCarInfoBean implements Serializable {
    /**
     * A name-based serializer such as Gson uses these field names as keys, so renaming a field
     * changes its key.
     */
    private String owner_name;
    private String license_plate;
    private String model;
    private String price;

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
