/*
 * Carries a message text and a store id together; the constructor stores both as given, nulls
 * included.
 */
package com.velbera.qngj_commercial.bean;

public class MessageEvent {
    public String message;
    public String storeID;

    public MessageEvent(String message,String storeID){
        this.message = message;
        this.storeID = storeID;
    }
}
