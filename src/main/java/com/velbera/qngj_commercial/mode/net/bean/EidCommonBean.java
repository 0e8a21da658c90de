package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the eID calls (insertEID, updatePinTypeOne/Two, getEIDIsNull, eid_identity, eid_faceVerification, eidCode).
 */
public class EidCommonBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public Object data;
}
