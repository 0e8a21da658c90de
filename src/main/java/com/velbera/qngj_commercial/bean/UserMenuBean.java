/*
 * Maps a Gson reply into a code and two menu lists, commonMenu and rarelyUsedMenu, which share the
 * same element type. Each element holds an id, mid, name, image, url and sort number, and toString
 * prints these fields.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserMenuBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("commonMenu")
        public List<RarelyUsedMenuBean> commonMenu;
        @SerializedName("rarelyUsedMenu")
        public List<RarelyUsedMenuBean> rarelyUsedMenu;

        public static class RarelyUsedMenuBean {
            @SerializedName("id")
            public Integer id;
            @SerializedName("img")
            public String img;
            @SerializedName("mid")
            public Integer mid;
            @SerializedName("name")
            public String name;
            @SerializedName("sort_no")
            public Integer sortNo;
            @SerializedName("url")
            public String url;

            @Override
            public String toString() {
                // Puts single quotes around the string fields and prints null values literally.
                // For id 3, name "Home" and nothing else set, it gives RarelyUsedMenuBean{id=3,
                // img='null', mid=null, name='Home', sortNo=null, url='null'}.
                return "RarelyUsedMenuBean{" +
                        "id=" + id +
                        ", img='" + img + '\'' +
                        ", mid=" + mid +
                        ", name='" + name + '\'' +
                        ", sortNo=" + sortNo +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
