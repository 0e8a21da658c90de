/*
 * Carries the fields of one order between Java and JSON through Gson: each @SerializedName string
 * is the JSON key, and the Java field name can change freely without touching it. Gson reads and
 * writes the public fields directly, so the getters and setters are only for Java callers and add
 * nothing during conversion. The nested OrderUserListBean list carries one entry per person, keyed
 * reserve_name, reserve_phone and so on. Under Gson's default settings a null field is left out of
 * the output entirely rather than written as null.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新建订单信息
 */
public class NewBuildOrderBean {

    @SerializedName("net_house_id")
    public String netHouseId;
    @SerializedName("net_house_password")
    public String netHousePassword;
    /**
     * Dates are plain Strings with no format or ordering check here, so whatever text is set for
     * check_in_date and check_out_date goes out unchanged. Any parsing, or a check that check-out
     * comes after check-in, has to happen outside this class.
     */
    @SerializedName("check_in_date")
    public String checkInDate;
    @SerializedName("net_house_name")
    public String netHouseName;
    @SerializedName("check_out_date")
    public String checkOutDate;
    /**
     * check_peoples and check_in_peoples are separate keys, both held as text, and nothing here
     * ties one to the other.
     */
    @SerializedName("check_peoples")
    public String checkPeoples;
    @SerializedName("check_in_peoples")
    public String checkInPeoples;
    @SerializedName("sources")
    public String sources;
    /**
     * Money values are Strings, so any sum or comparison must parse them first. Nothing here keeps
     * total_prices, order_brokerage and order_income consistent with each other.
     */
    @SerializedName("total_prices")
    public String totalPrices;
    @SerializedName("order_brokerage")
    public String orderBrokerage;
    @SerializedName("order_income")
    public String orderIncome;
    @SerializedName("remarks")
    public String remarks;
    /**
     * Boxed so it can stay null when unset. A null is dropped from default Gson output, and
     * unboxing it to int throws NullPointerException.
     */
    @SerializedName("is_pay")
    public Integer isPay;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("operator_id")
    public String operatorId;
    @SerializedName("store_id")
    public String storeId;
    /**
     * This key is camel-case, unlike the snake_case keys above. A null list is omitted from the
     * output, while an empty list is written as [].
     */
    @SerializedName("orderUserList")
    public List<OrderUserListBean> orderUserList;

    public String getNetHouseId() {
        return netHouseId;
    }

    public void setNetHouseId(String netHouseId) {
        this.netHouseId = netHouseId;
    }

    public String getNetHousePassword() {
        return netHousePassword;
    }

    public void setNetHousePassword(String netHousePassword) {
        this.netHousePassword = netHousePassword;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getNetHouseName() {
        return netHouseName;
    }

    public void setNetHouseName(String netHouseName) {
        this.netHouseName = netHouseName;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getCheckPeoples() {
        return checkPeoples;
    }

    public void setCheckPeoples(String checkPeoples) {
        this.checkPeoples = checkPeoples;
    }

    public String getCheckInPeoples() {
        return checkInPeoples;
    }

    public void setCheckInPeoples(String checkInPeoples) {
        this.checkInPeoples = checkInPeoples;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getTotalPrices() {
        return totalPrices;
    }

    public void setTotalPrices(String totalPrices) {
        this.totalPrices = totalPrices;
    }

    public String getOrderBrokerage() {
        return orderBrokerage;
    }

    public void setOrderBrokerage(String orderBrokerage) {
        this.orderBrokerage = orderBrokerage;
    }

    public String getOrderIncome() {
        return orderIncome;
    }

    public void setOrderIncome(String orderIncome) {
        this.orderIncome = orderIncome;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<OrderUserListBean> getOrderUserList() {
        return orderUserList;
    }

    public void setOrderUserList(List<OrderUserListBean> orderUserList) {
        this.orderUserList = orderUserList;
    }

    /**
     * Builds a one-line dump of the fields for logs. orderUserList is appended through
     * List.toString, which calls each entry's own toString; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "NewBuildOrderBean{" +
                "netHouseId='" + netHouseId + '\'' +
                ", netHousePassword='" + netHousePassword + '\'' +
                ", checkInDate='" + checkInDate + '\'' +
                ", checkOutDate='" + checkOutDate + '\'' +
                ", checkPeoples='" + checkPeoples + '\'' +
                ", checkInPeoples='" + checkInPeoples + '\'' +
                ", sources='" + sources + '\'' +
                ", totalPrices='" + totalPrices + '\'' +
                ", orderBrokerage='" + orderBrokerage + '\'' +
                ", orderIncome='" + orderIncome + '\'' +
                ", remarks='" + remarks + '\'' +
                ", isPay=" + isPay +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", storeId='" + storeId + '\'' +
                ", orderUserList=" + orderUserList +
                '}';
    }

    /**
     * One entry of orderUserList. It repeats operator_id and net_house_id, which the enclosing
     * order also carries, and nothing here keeps the two copies in step, so a caller filling both
     * must set them alike.
     */
    public static class OrderUserListBean {

        @SerializedName("operator_id")
        public String operatorId;
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("reserve_name")
        public String reserveName;
        /**
         * The ID type and number are both free text with no validation here.
         */
        @SerializedName("reserve_id_type")
        public String reserveIdType;
        @SerializedName("reserve_id_num")
        public String reserveIdNum;
        @SerializedName("reserve_phone")
        public String reservePhone;

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getNetHouseId() {
            return netHouseId;
        }

        public void setNetHouseId(String netHouseId) {
            this.netHouseId = netHouseId;
        }

        public String getReserveName() {
            return reserveName;
        }

        public void setReserveName(String reserveName) {
            this.reserveName = reserveName;
        }

        public String getReserveIdType() {
            return reserveIdType;
        }

        public void setReserveIdType(String reserveIdType) {
            this.reserveIdType = reserveIdType;
        }

        public String getReserveIdNum() {
            return reserveIdNum;
        }

        public void setReserveIdNum(String reserveIdNum) {
            this.reserveIdNum = reserveIdNum;
        }

        public String getReservePhone() {
            return reservePhone;
        }

        public void setReservePhone(String reservePhone) {
            this.reservePhone = reservePhone;
        }

        /**
         * Prints every field of the entry in the same 'key=value' style as the outer toString, so
         * one order logs as a single line.
         */
        @Override
        public String toString() {
            return "OrderUserListBean{" +
                    "operatorId='" + operatorId + '\'' +
                    ", netHouseId='" + netHouseId + '\'' +
                    ", reserveName='" + reserveName + '\'' +
                    ", reserveIdType='" + reserveIdType + '\'' +
                    ", reserveIdNum='" + reserveIdNum + '\'' +
                    ", reservePhone='" + reservePhone + '\'' +
                    '}';
        }
    }
}
