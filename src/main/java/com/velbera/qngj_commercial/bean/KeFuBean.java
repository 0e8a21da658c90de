/*
 * Holds a parsed list reply of message rows: Gson fills code and a list of DataBean rows by their
 * @SerializedName keys. Both the outer class and DataBean implement Serializable, so the whole
 * object, rows included, can go through Java serialization in one piece.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KeFuBean implements Serializable {


    /**
     * code : 0
     * data : [{"create_time":"2020-01-08T06:11:14.000+0000","is_dispose":0,"message_text":"您的视频审核未通过","message_type":"6","net_house_id":"10cbb1ff4b7f47799402577ca59b137f","id":41}]
     */

    @SerializedName("code")
    public Integer code;
    /**
     * Null when the key is absent and an empty list for [], so check both before indexing.
     */
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * create_time : 2020-01-08T06:11:14.000+0000
         * is_dispose : 0
         * message_text : 您的视频审核未通过
         * message_type : 6
         * net_house_id : 10cbb1ff4b7f47799402577ca59b137f
         * id : 41
         */

        @SerializedName("create_time")
        public String createTime;
        /**
         * Boxed, so a missing key stays null; unboxing it into an int throws NullPointerException.
         */
        @SerializedName("is_dispose")
        public Integer isDispose;  //0 未处理  1 已处理'    退房申请待处理  补单待处理',
        /**
         * Keys absent from a reply leave the field null, as this one would be with the sample
         * above; the text is kept raw and nothing here splits it.
         */
        @SerializedName("message_imgs")
        public String messageImgs;   //'多个图片 以逗号分隔',
        @SerializedName("message_text")
        public String messageText;   //'标题内容',
        @SerializedName("message_type")
        public String messageType;   //'消息类型，1设备故障、2打赏-提现、3物业收款、4物业打款、5房屋审核-审核结果 6房屋审核-视频审核结果 7纠纷申诉、8房源上下架、9客服回复 10客服消息 商家何时发布新的商品    0其他、1上架代换方案 、2.修改房源同步 、3.资料审核未通过 ',
        @SerializedName("net_house_id")
        public String netHouseId;
        @SerializedName("id")
        public Integer id;

        @SerializedName("is_read")
        public Integer isRead;   //'是否已读：0（未读）、1（已读）',
        @SerializedName("net_house_name")
        public String netHouseName;
        @SerializedName("openid")
        public String openid; //'openid　用于发布提交商家给用户',
    }
}
