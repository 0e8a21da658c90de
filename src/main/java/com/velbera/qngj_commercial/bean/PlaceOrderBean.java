/*
 * Holds an order draft that screens pass along and fill in step by step: cp ids with a cpName
 * label, and the house, restaurant, service person, payment, price and time. Each id travels with
 * a separate name field, and the setters are independent, so the caller must keep every id in step
 * with its label.
 */
package com.velbera.qngj_commercial.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Quick-order draft passed between the order screens under "OrderBean".
 */
public class PlaceOrderBean implements Serializable {
    /**
     * The bean is Serializable only if this list instance is too, for example an ArrayList. A view
     * such as one returned by subList fails at serialization time.
     */
    private List<Integer> cpList;
    private String cpName;
    private String houseId;
    private String houseName;
    private String payName;
    /**
     * Primitives default to 0 and 0.0, so an unset payment type or price cannot be told apart from
     * a real zero.
     */
    private int payType;
    private double price;
    private String restaurantId;
    private String restaurantName;
    private String servicePeople;
    /**
     * Boxed, so it stays null until it is set.
     */
    private Integer servicePeopleId;
    /**
     * Raw text in whatever format the caller wrote.
     */
    private String time;

    public List<Integer> getCpList() {
        return cpList;
    }

    public void setCpList(List<Integer> cpList) {
        this.cpList = cpList;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getServicePeople() {
        return servicePeople;
    }

    public void setServicePeople(String servicePeople) {
        this.servicePeople = servicePeople;
    }

    public Integer getServicePeopleId() {
        return servicePeopleId;
    }

    public void setServicePeopleId(Integer servicePeopleId) {
        this.servicePeopleId = servicePeopleId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
