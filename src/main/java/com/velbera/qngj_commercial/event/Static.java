/*
 * Holds app-wide constants: the key strings under which house, guide-prompt and account values are
 * stored, a house code, two web base addresses, and an image() accessor that forwards to
 * RetrofitClient.fileUrl(). Every member is static, so callers use the class without creating
 * instances.
 */
package com.velbera.qngj_commercial.event;

import com.velbera.qngj_commercial.mode.net.RetrofitClient;

public class Static {
    /**
     * The address pictures come from (the file_url setting). This ends with '/', so image paths
     * appended to it need no leading slash.
     */
    public static String image() {
        // Evaluated on each call instead of stored in a static final field, so callers get
        // whatever RetrofitClient.fileUrl() returns at that moment.
        return RetrofitClient.fileUrl();
    }

    public static final String HEAD_IMAGE = "head_image";

    // 房型及房间信息的存储键
    public static final String HOUSE_FW = "house_fw";
    public static final String HOUSE_ZP = "house_zp";
    public static final String HOUSE_MS = "house_ms";
    public static final String HOUSE_XQ = "house_xq";
    public static final String HOUSE_DZ = "house_dz";
    public static final String HOUSE_GZ = "house_gz";
    public static final String HOUSE_CATEGORY = "house_category";

    // 用户引导提示的存储键
    public static final String IS_HOUSE_GUIDE = "is_house_guide";
    public static final String IS_ADD_HOUSE_GUIDE = "is_add_house_guide";
    public static final String IS_STORE_GUIDE = "is_store_guide";
    public static final String IS_ZT_GUIDE = "is_zt_guide";

    // 账号信息的存储键
    public static final String PHONE = "phone";
    public static final String USERNAME = "username";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String UUID = "uuid";
    public static final String STORE_ID = "store_id";
    public static final String STORE_NAME = "store_name";
    public static final String OPERATOR_ID = "operator_id";

    public static final String HOUSE_CODE = "YOUR_HOUSE_CODE";

    /**
     * Unlike testWEB, this value does not end with a '/' separator.
     */
    public static final String WEB = "https://app.example/app";//线上地址

    public static final String testWEB = "http://203.0.113.10:8080/app/";//测试地址


}
