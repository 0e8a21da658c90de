package com.velbera.qngj_commercial.bean;

/**
 * Response of enterpriseUser(); same payload as EnterPriceUserBean, whose nested types it inherits.
 */
public class EnterPriseUserBean extends EnterPriceUserBean {
}
