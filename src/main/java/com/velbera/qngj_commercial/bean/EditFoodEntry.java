/*
 * Holds one dish's id, name and price, plus its operator, store and restaurant, for the edit
 * request; the caller sets each field separately.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One dish to edit, sent as a JSON list to editFood.
 */
public class EditFoodEntry {
    private Integer id;
    private String operator_id;
    private String dish_name;
    /**
     * A boxed Double, unlike the string prices in sibling beans, so it serializes as a JSON number
     * such as 12.5 and can be null when unset. Binary floating point cannot hold most decimal
     * fractions exactly, so 0.1 plus 0.2 is not exactly 0.3.
     */
    private Double dish_price;
    private String store_id;
    private String restaurant_id;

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

    public String getDish_name() {
        return dish_name;
    }

    public void setDish_name(String dish_name) {
        this.dish_name = dish_name;
    }

    public Double getDish_price() {
        return dish_price;
    }

    public void setDish_price(Double dish_price) {
        this.dish_price = dish_price;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }
}
