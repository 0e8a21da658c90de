/*
 * Holds a code and a data object of figures for a dashboard: order counts, this month's income,
 * today's percentage and a vacant room count. It uses private fields with accessors and no
 * @SerializedName. Gson reads and writes fields directly rather than through setters, so the JSON
 * keys must match the field names exactly, and renaming a field changes the key it binds to.
 */
package com.velbera.qngj_commercial.bean;

public class SameMonthMoneyBean {

    private Integer code;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder filled by Gson through reflection. The getters and setters are only for
     * callers.
     */
    public static class DataBean {

        /**
         * The three counts are boxed Integers and stay null when their key is missing. Unboxing
         * one without a null check throws NullPointerException.
         */
        private Integer tomorrowOrderCount;
        private Integer checkoutOrderCount;
        private Integer todayOrderCount;
        /**
         * Income, percentage and even the vacant room count are kept as Strings. Callers parse
         * them before any arithmetic and must handle text that does not parse.
         */
        private String thisMonthIncome;
        private String todayPercentage;
        private String vacantRoomCount;

        public String getTodayPercentage() {
            return todayPercentage;
        }

        public String getThisMonthIncome() {
            return thisMonthIncome;
        }

        public void setThisMonthIncome(String thisMonthIncome) {
            this.thisMonthIncome = thisMonthIncome;
        }

        public void setTodayPercentage(String todayPercentage) {
            this.todayPercentage = todayPercentage;
        }

        public Integer getTodayOrderCount() {
            return todayOrderCount;
        }

        public void setTodayOrderCount(Integer todayOrderCount) {
            this.todayOrderCount = todayOrderCount;
        }

        public Integer getCheckoutOrderCount() {
            return checkoutOrderCount;
        }

        public void setCheckoutOrderCount(Integer checkoutOrderCount) {
            this.checkoutOrderCount = checkoutOrderCount;
        }

        public Integer getTomorrowOrderCount() {
            return tomorrowOrderCount;
        }

        public void setTomorrowOrderCount(Integer tomorrowOrderCount) {
            this.tomorrowOrderCount = tomorrowOrderCount;
        }

        public String getVacantRoomCount() {
            return vacantRoomCount;
        }

        public void setVacantRoomCount(String vacantRoomCount) {
            this.vacantRoomCount = vacantRoomCount;
        }
    }
}
