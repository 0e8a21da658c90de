package com.velbera.qngj_commercial.bean;

/**
 * Posted after an order is saved; code 1 asks listeners to refresh.
 */
public class OrderEvent {
    private final int code;

    public OrderEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
