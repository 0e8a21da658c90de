package com.velbera.qngj_commercial.mode.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Picked images: the file behind a path, an upload body for it, and saving a bitmap to the gallery.
 */
public class UseUtil {

    /**
     * The file at the path. A content:// URI (what the picker gives on Android 10 and later) is
     * first copied into the cache; if it can't be read, the returned file does not exist.
     */
    public static File getFile(Context context, String path) {
        if (path == null || !path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            return new File(path == null ? "" : path);
        }
        Uri uri = Uri.parse(path);
        String name = uri.getLastPathSegment();
        File copy = new File(context.getCacheDir(), "pick_" + (name == null ? System.currentTimeMillis() : name.replaceAll("[^\\w.-]", "_")));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            copy.delete();
        }
        return copy;
    }

    /** The file as an image upload body. */
    public static RequestBody getReQuestBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    /** Saves the bitmap as a PNG in the gallery's Pictures and says whether it worked. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show("保存失败");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qr_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                saved = false;
            }
            if (!saved) {
                resolver.delete(uri, null, null);
            }
        }
        ToastUtils.show(saved ? "保存成功" : "保存失败");
    }
}
