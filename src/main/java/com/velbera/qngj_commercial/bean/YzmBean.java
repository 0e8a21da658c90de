/*
 * Holds a private Integer code and a String data value.
 */
package com.velbera.qngj_commercial.bean;

public class YzmBean {
    private Integer code;
    private String data;
}
