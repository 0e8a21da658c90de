/*
 * Holds one member level's name, spending range, store and operator for the add or edit request.
 * Callers fill it through setters and serialize a list of these objects.
 */
package com.velbera.qngj_commercial.bean;

/**
 * One member level row, sent as a JSON list to addVipLevel / editVipLevel.
 */
public class AddLevelInfoBean {
    /**
     * Boxed so it can be left null. Gson omits null fields by default, so an unset id is simply
     * absent from the JSON.
     */
    private Integer id;
    private String level;
    /**
     * Both range bounds are text. Nothing here parses them or checks that start is below end, so
     * the caller must validate them.
     */
    private String start_cumulative_consumption;
    private String end_cumulative_consumption;
    private String store_id;
    private String operator_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStart_cumulative_consumption() {
        return start_cumulative_consumption;
    }

    public void setStart_cumulative_consumption(String start_cumulative_consumption) {
        this.start_cumulative_consumption = start_cumulative_consumption;
    }

    public String getEnd_cumulative_consumption() {
        return end_cumulative_consumption;
    }

    public void setEnd_cumulative_consumption(String end_cumulative_consumption) {
        this.end_cumulative_consumption = end_cumulative_consumption;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }
}
