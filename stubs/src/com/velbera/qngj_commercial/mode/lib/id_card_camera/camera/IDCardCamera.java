// Stand-in for the ID-card camera, a device that can't be had here: it opens CameraActivity, which
// "takes" the card photo and hands back its path with result code 17, as the app expects.
package com.velbera.qngj_commercial.mode.lib.id_card_camera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {
    /** The result code of a photo taken. */
    public static final int RESULT_CODE = 17;
    static final String TAKE_TYPE = "take_type";
    static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** type 1 mainland ID card, 3 HK/Macau pass, 4 passport; the result goes to the activity's onActivityResult. */
    public void openCamera(int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(TAKE_TYPE, type), type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
