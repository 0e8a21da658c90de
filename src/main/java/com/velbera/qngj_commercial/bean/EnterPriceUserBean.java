/*
 * Decodes a paged reply of enterprise user records. Each ListBean carries name, phone, card and
 * enterprise fields, a consumption amount, and store and house ids. Every level implements
 * Serializable, so a decoded page or row can be written out with Java serialization. Unlike the
 * other paged beans here, this page has no firstPage or lastPage fields, so Gson skips those keys
 * on decode. Rows add a private selelct flag that only its accessor pair exposes.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EnterPriceUserBean implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("msg")
    public Object msg;


    public static class DataBean implements Serializable {

        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("nextPage")
        public Integer nextPage;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("size")
        public Integer size;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("total")
        public Integer total;
        /**
         * An ArrayList from Gson, so the rows go through Java serialization with the page; null
         * when the key is absent.
         */
        @SerializedName("list")
        public List<ListBean> list;
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;


        public static class ListBean implements Serializable {

            @SerializedName("card_number")
            public String cardNumber;
            /**
             * Typed Integer, so a fractional JSON number such as 12.5 makes Gson throw instead of
             * rounding.
             */
            @SerializedName("consumption_amount")
            public Integer consumptionAmount;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("create_user")
            public String createUser;
            @SerializedName("enterprise_id")
            public String enterpriseId;
            @SerializedName("enterprise_name")
            public String enterpriseName;
            @SerializedName("enterprise_number")
            public String enterpriseNumber;
            @SerializedName("id")
            public Integer id;
            @SerializedName("name")
            public String name;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("net_house_name")
            public String netHouseName;
            /**
             * This annotation binds to operatorId despite the blank line that follows it.
             */
            @SerializedName("operator_id")

            public String operatorId;
            @SerializedName("phone")
            public String phone;
            @SerializedName("remark")
            public Object remark;
            @SerializedName("source")
            public String source;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("type")
            public String type;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("update_user")
            public Object updateUser;

            /**
             * Private and without SerializedName, so Gson reads and writes it under the key
             * selelct. It starts false, and within this class only setSelelct changes it.
             */
            private boolean selelct;

            /**
             * Only name, phone and enterpriseId have getters; the other fields are read directly
             * as public fields.
             */
            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getEnterpriseId() {
                return enterpriseId;
            }

            public boolean isSelelct() {
                return selelct;
            }

            public void setSelelct(boolean selelct) {
                this.selelct = selelct;
            }

        }
    }
}
