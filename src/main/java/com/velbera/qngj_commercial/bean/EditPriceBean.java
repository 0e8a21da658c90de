/*
 * Holds one record's three cleaning-price tiers plus its id, operator and store for the add or
 * edit request. Every field is text and can be set independently.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One house's cleaning prices, sent as a JSON list to add/edit the clean price.
 */
public class EditPriceBean {
    /**
     * A String id, where sibling beans use Integer, so it serializes as a JSON string rather than
     * a number.
     */
    private String id;
    private String operator_id;
    private String store_id;
    /**
     * The simple, standard and senior tiers are neither parsed nor ordered here. The caller
     * decides whether blank or non-numeric text is allowed.
     */
    private String simple_clean_price;
    private String standard_clean_price;
    private String senior_clean_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getSimple_clean_price() {
        return simple_clean_price;
    }

    public void setSimple_clean_price(String simple_clean_price) {
        this.simple_clean_price = simple_clean_price;
    }

    public String getStandard_clean_price() {
        return standard_clean_price;
    }

    public void setStandard_clean_price(String standard_clean_price) {
        this.standard_clean_price = standard_clean_price;
    }

    public String getSenior_clean_price() {
        return senior_clean_price;
    }

    public void setSenior_clean_price(String senior_clean_price) {
        this.senior_clean_price = senior_clean_price;
    }
}
