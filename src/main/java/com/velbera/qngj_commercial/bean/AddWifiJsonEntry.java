/*
 * Holds one Wi-Fi record as strings: its own id, the house and operator it belongs to, and the
 * network name and password. No field is annotated, so a Gson mapping would use these exact field
 * names as JSON keys, and each getter and setter pair mirrors its field name.
 */
package com.velbera.qngj_commercial.bean;

public class AddWifiJsonEntry {
    private String id;
    private String net_house_id;
    private String operator_id;
    private String wifi_name;
    private String wifi_password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNet_house_id() {
        return net_house_id;
    }

    public void setNet_house_id(String net_house_id) {
        this.net_house_id = net_house_id;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public String getWifi_password() {
        return wifi_password;
    }

    public void setWifi_password(String wifi_password) {
        this.wifi_password = wifi_password;
    }
}
