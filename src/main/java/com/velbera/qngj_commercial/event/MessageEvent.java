package com.velbera.qngj_commercial.event;

/**
 * Asks the main screen to switch tab: 1001 house sources, 1002 calendar, 1003 messages.
 */
public class MessageEvent {
    private final String message;
    private final int code;

    public MessageEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
