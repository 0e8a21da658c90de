package com.velbera.qngj_commercial.mode.util;

import android.util.Base64;

import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.net.bean.IdCardCheckBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an ID document photo on the server: the image at the path goes out as Base64 with its type
 * (2 ID card, 1 HK/Macau pass, 13 passport), and the name and number come back to the callback.
 */
public class InterfaceToolNew {

    public static void imgCheck(String imagePath, int typeId, BaseJavaRetrofitCallback<IdCardCheckBean> callback) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(imagePath == null ? "" : imagePath)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        } catch (IOException e) {
            callback.onFail(-1, "图片读取失败");
            return;
        }
        String base64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        RetrofitClient.client().XyOcrBase64(typeId, base64).enqueue(callback);
    }
}
