/*
 * Request body with an openid, an order id and each reserved person's name, phone and ID details.
 */
package com.velbera.qngj_commercial.mode.net.bean

class BodyMode (val openid:String,val order_id:String, val orderUserList: List<PersonMode>) {
    class PersonMode(val reserve_name: String, val reserve_phone: String, val reserve_id_num: String, val reserve_id_type: String)
}
