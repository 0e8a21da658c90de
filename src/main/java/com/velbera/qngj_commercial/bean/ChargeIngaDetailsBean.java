/*
 * Gson shape for one charge item's details, with the same keys as the list entries in
 * ChangLineBean but typed: the text fields are Strings and id is an Integer, so a JSON id of 7
 * arrives as 7, not "7".
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

public class ChargeIngaDetailsBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("functional_description")
        public String functionalDescription;
        @SerializedName("name")
        public String name;
        @SerializedName("charge_mode")
        public String chargeMode;
        @SerializedName("favorable_policy")
        public String favorablePolicy;
        @SerializedName("unit_price_lease")
        public String unitPriceLease;
        @SerializedName("payment_method")
        public String paymentMethod;
        @SerializedName("id")
        public Integer id;
    }
}
