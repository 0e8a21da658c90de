/*
 * Pairs an operator id with a list of store ids; setList keeps the caller's list reference, so
 * later changes to that list show here.
 */
package com.velbera.qngj_commercial.bean;

import java.util.List;

public class StoreIdEntry {
    private List<String> storeIds;
    private String operator_id;

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setList(List<String> storeIds) {
        this.storeIds = storeIds;
    }

    public List<String> getList() {
        return storeIds;
    }
}
