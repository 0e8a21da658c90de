package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson shape for an address search response: status flags, a page summary and a list of address
 * and postcode pairs in rs.
 */
public class AddressCodeBean {

    @SerializedName("checkcode")
    public Boolean checkcode;
    @SerializedName("now_num")
    public Integer nowNum;
    @SerializedName("pageshtml")
    public String pageshtml;
    @SerializedName("searchkey")
    public String searchkey;
    @SerializedName("errcode")
    public Integer errcode;
    @SerializedName("pageinfo")
    public PageinfoBean pageinfo;
    @SerializedName("su")
    public Boolean su;
    @SerializedName("rs")
    public List<RsBean> rs;

    /**
     * The page counters arrive as strings, except ITEMCOUNT, which is an Integer and stays null
     * when the key is absent.
     */
    public static class PageinfoBean {

        @SerializedName("CURRENTPAGE")
        public String CURRENTPAGE;
        @SerializedName("TOTALPAGE")
        public String TOTALPAGE;
        @SerializedName("ITEMCOUNT")
        public Integer ITEMCOUNT;
    }

    public static class RsBean {

        @SerializedName("ADDR")
        public String ADDR;
        @SerializedName("POSTCODE")
        public String POSTCODE;
    }
}
