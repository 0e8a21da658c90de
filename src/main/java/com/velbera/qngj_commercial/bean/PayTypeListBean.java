/*
 * Gson target for a reply that carries a status code and a list of payment methods, each an id
 * paired with a payment_method string.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayTypeListBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("payment_method")
        public String paymentMethod;
    }
}
