package com.velbera.qngj_commercial.bean;

import java.util.List;

/**
 * An account's menu ids (as text), sent as a JSON list to updateAcoount.
 */
public class MidsListEntry {
    private List<String> mids;
    private String operator_id;

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setList(List<String> mids) {
        this.mids = mids;
    }

    public List<String> getList() {
        return mids;
    }
}
