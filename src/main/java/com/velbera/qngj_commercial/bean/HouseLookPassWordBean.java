/*
 * Holds a decoded response whose data block is a list of per-house entries, each pairing an id,
 * operator_id and net_house_id with a pass string. Gson fills the fields by key; a missing list
 * leaves houseNumbersPass null rather than empty.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseLookPassWordBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("house_numbers_pass")
        public List<HouseNumbersPassBean> houseNumbersPass;

        public static class HouseNumbersPassBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("pass")
            public String pass;
            @SerializedName("is_delete")
            public Object isDelete;
        }
    }
}
