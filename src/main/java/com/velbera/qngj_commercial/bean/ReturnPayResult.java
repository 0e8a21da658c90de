package com.velbera.qngj_commercial.bean;

/**
 * Posted after a user is added or edited; status names the list to refresh
 * ("black", "enterPrice", "able", "vip", "vipp", "white").
 */
public class ReturnPayResult {
    private final String status;

    public ReturnPayResult(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
