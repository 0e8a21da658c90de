/*
 * Maps a response whose data is a list of groups, each with a net house id and name and its own
 * list of goods records. All three classes implement Serializable, so the parsed tree can be
 * written with Java serialization. Each goods record adds a selection flag beside its server
 * fields.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodListEntry implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            /**
             * Has no annotation, so Gson maps it under the key isSelector; without that key it
             * starts false, and isSelector() and setSelector() are its bean accessors.
             */
            public boolean isSelector;
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("id")
            public Integer id;
            @SerializedName("thing_name")
            public String thingName;
            @SerializedName("type")
            public String type;
            @SerializedName("brand")
            public String brand;
            @SerializedName("count")
            public Integer count;
            @SerializedName("daily_consume")
            public Double dailyConsume;
            @SerializedName("price")
            public Double price;
            @SerializedName("sum_price")
            public Double sumPrice;
            @SerializedName("remark")
            public String remark;
            /**
             * Repeats the group's net_house_id on each record, and nothing here checks that the
             * two agree.
             */
            @SerializedName("net_house_id")
            public String netHouseId;

            public boolean isSelector() {
                return isSelector;
            }

            public void setSelector(boolean selector) {
                isSelector = selector;
            }
        }
    }
}
