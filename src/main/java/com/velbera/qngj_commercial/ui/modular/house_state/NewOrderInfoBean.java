/*
 * An empty class with no fields or methods.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

public class NewOrderInfoBean {
}
