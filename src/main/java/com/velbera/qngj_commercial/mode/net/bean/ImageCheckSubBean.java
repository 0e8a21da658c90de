/*
 * Gson writes the three fields under their snake_case keys when the request is sent; the only
 * constructor sets all three at once, with no defaults.
 */
package com.velbera.qngj_commercial.mode.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One image entry of the faceverify() request body.
 */
public class ImageCheckSubBean {
    @SerializedName("image")
    public String image;
    @SerializedName("image_type")
    public String image_type;
    @SerializedName("face_field")
    public String face_field;

    public ImageCheckSubBean(String image, String image_type, String face_field) {
        this.image = image;
        this.image_type = image_type;
        this.face_field = face_field;
    }
}
