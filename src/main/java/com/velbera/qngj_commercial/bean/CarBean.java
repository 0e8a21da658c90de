/*
 * Holds one vehicle's price, plate, model and owner name, all as strings, with the price kept as
 * text rather than as a number.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class CarBean {

    @SerializedName("price")
    public String price;
    @SerializedName("license_plate")
    public String licensePlate;
    @SerializedName("model")
    public String model;
    @SerializedName("owner_name")
    public String ownerName;
}
