/*
 * Decodes a reply whose data is an array of DataBean groups, each tying a house id and name to a
 * typed list of CleaningHouseListBean rows. Those rows also carry two fields without
 * SerializedName, an int father and a boolean isSelect. Gson still maps them under their own
 * names, and code can change them through the accessors. Most group fields are Object, so their
 * runtime type depends on the JSON.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleanScheduleBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;

    @SerializedName("data")
    public List<DataBean> data;


    public static class DataBean {

        @SerializedName("check_in_status")
        public Object checkInStatus;
        @SerializedName("cleanTime")
        public Object cleanTime;
        @SerializedName("cleaner_id")
        public Object cleanerId;
        /**
         * Typed list of rows; null when the key is absent.
         */
        @SerializedName("cleaningHouseList")
        public List<CleaningHouseListBean> cleaningHouseList;
        @SerializedName("create_time")
        public Object createTime;
        @SerializedName("date")
        public Object date;
        @SerializedName("house_states")
        public Object houseStates;
        @SerializedName("is_clean")
        public Object isClean;
        @SerializedName("name")
        public Object name;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("operator_id")
        public Object operatorId;
        @SerializedName("order_date")
        public Object orderDate;
        @SerializedName("order_states")
        public Object orderStates;
        @SerializedName("store_id")
        public Object storeId;
        @SerializedName("store_name")
        public Object storeName;
        @SerializedName("traffic_location")
        public Object trafficLocation;


        /**
         * Gson builds each row with the implicit no-arg constructor, so father starts at 0 and
         * isSelect at false unless the JSON holds keys with those exact names.
         */
        public static class CleaningHouseListBean {
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getFather() {
                return father;
            }

            public void setFather(int father) {
                this.father = father;
            }

            /**
             * Public, and also reached through getFather and setFather; both routes read and write
             * the same field.
             */
            public int father;
            public boolean isSelect = false;
            @SerializedName("check_in_status")
            public Object checkInStatus;
            @SerializedName("cleanTime")
            public String cleanTime;
            @SerializedName("cleaner_id")
            public Object cleanerId;
            /**
             * Only Object at this level, so a nested array arrives as a raw list of maps rather
             * than CleaningHouseListBean objects.
             */
            @SerializedName("cleaningHouseList")
            public Object cleaningHouseList;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("date")
            public Object date;
            @SerializedName("house_states")
            public Object houseStates;
            @SerializedName("is_clean")
            public Object isClean;
            @SerializedName("name")
            public String name;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("net_house_name")
            public String netHouseName;
            @SerializedName("operator_id")
            public Object operatorId;
            @SerializedName("order_date")
            public Object orderDate;
            @SerializedName("order_states")
            public Object orderStates;
            @SerializedName("store_id")
            public Object storeId;
            @SerializedName("store_name")
            public Object storeName;
            @SerializedName("traffic_location")
            public String trafficLocation;

        }
    }
}
