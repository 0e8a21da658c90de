/*
 * Holds one dish as a name, a price and an id; the accessors expose dish_name and dish_price under
 * the shorter names getName and getPrice.
 */
package com.velbera.qngj_commercial.bean;

public class AddFoodBean {
    private String dish_name;
    private Double dish_price;
    private Integer id;
    private int is_del;

    public String getName() {
        return dish_name;
    }

    public void setName(String name) {
        this.dish_name = name;
    }

    public Double getPrice() {
        return dish_price;
    }

    public void setPrice(Double price) {
        this.dish_price = price;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints only name and price, with the price in quotes: a dish "Rice" at 12.5 gives
        // AddFoodBean{dish_name='Rice', dish_price='12.5'}, and a null price shows as 'null'.
        return "AddFoodBean{" +
                "dish_name='" + dish_name + '\'' +
                ", dish_price='" + dish_price + '\'' +
                '}';
    }
}
