/*
 * Holds one airport pickup or drop-off order: the operator, house and store it belongs to, the
 * airport and flight, the time, the contact name and phone, and the payment, room and price
 * details. Callers fill it through setters and serialize it as a whole. Every field is a String,
 * so nothing here parses, validates or converts values.
 */
package com.velbera.qngj_commercial.bean;

/**
 * Airport pickup/drop-off order, sent under "meetPlane" to insertMeetPlane.
 */
public class MeetPlane {
    /**
     * The operator, house and store ids place the order. store_name is carried beside store_id,
     * and neither is derived from the other here.
     */
    private String operator_id;
    private String net_house_id;
    private String store_id;
    private String store_name;
    private String airport_address;
    private String flight_number;
    /**
     * Free text whose format is set entirely by the caller.
     */
    private String hour;
    /**
     * meet_type and pay_method hold code strings whose allowed values are not defined in this
     * class.
     */
    private String meet_type;
    private String name;
    /**
     * Phone and number stay text, so leading zeros and separators are kept as typed.
     */
    private String phone;
    private String number;
    private String pay_method;
    private String room_number;
    private String room_address;
    /**
     * Price is text too. Any arithmetic needs parsing by the receiver, and empty or non-numeric
     * input passes through unchanged.
     */
    private String price;

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getNet_house_id() {
        return net_house_id;
    }

    public void setNet_house_id(String net_house_id) {
        this.net_house_id = net_house_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getAirport_address() {
        return airport_address;
    }

    public void setAirport_address(String airport_address) {
        this.airport_address = airport_address;
    }

    public String getFlight_number() {
        return flight_number;
    }

    public void setFlight_number(String flight_number) {
        this.flight_number = flight_number;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMeet_type() {
        return meet_type;
    }

    public void setMeet_type(String meet_type) {
        this.meet_type = meet_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
