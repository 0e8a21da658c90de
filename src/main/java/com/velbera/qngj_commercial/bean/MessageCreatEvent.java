package com.velbera.qngj_commercial.bean;

/**
 * Posted by a house-creation step; code (1-6) is the wizard page to show.
 */
public class MessageCreatEvent {
    private final int code;

    public MessageCreatEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
