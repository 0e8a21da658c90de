/*
 * Gson fills code, msg and data from the reply; select is screen state kept beside each type and
 * starts false.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getCreateHouseBedType(): the operator's saved house types.
 */
public class HouseTypeBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * One saved type: its id and its bed_type text, read through getters.
     */
    public static class DataBean {
        @SerializedName("id")
        private Integer id;
        @SerializedName("bed_type")
        private String bedType;

        private boolean select;

        public Integer getId() {
            return id;
        }

        public String getBedType() {
            return bedType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
