/*
 * Gson shape for a list of charge items. Only name and id are typed, as Strings; the description,
 * mode, policy, unit price and payment method are Object and keep raw Gson values, so a numeric
 * price arrives as a Double.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangLineBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {

        @SerializedName("functional_description")
        public Object functionalDescription;
        @SerializedName("name")
        public String name;
        @SerializedName("charge_mode")
        public Object chargeMode;
        @SerializedName("favorable_policy")
        public Object favorablePolicy;
        @SerializedName("unit_price_lease")
        public Object unitPriceLease;
        @SerializedName("payment_method")
        public Object paymentMethod;
        @SerializedName("id")
        public String id;
    }
}
