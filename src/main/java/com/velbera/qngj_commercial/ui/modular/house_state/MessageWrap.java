/*
 * An immutable wrapper around one text message, created only through getInstance.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

public class MessageWrap {

    /** 消息内容 */
    public final String message;

    public static MessageWrap getInstance(String text) {
        return new MessageWrap(text);
    }

    private MessageWrap(String message) {
        this.message = message;
    }
}
