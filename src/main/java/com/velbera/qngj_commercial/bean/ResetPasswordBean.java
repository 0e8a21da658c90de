/*
 * Code-and-message reply with no annotations, so the JSON keys must equal the field names.
 */
package com.velbera.qngj_commercial.bean;

public class ResetPasswordBean {

    public Integer code;
    public String msg;
}
