package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns what the picture picker returns into a file path: plain paths pass through, file and
 * content URIs are resolved.
 */
public class ReaderUtils {

    /** True when the last path segment has an extension, e.g. "/sdcard/DCIM/a.jpg". */
    public static boolean isFilePathWithExtension(String path) {
        if (path == null) {
            return false;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1 && !path.startsWith("content:");
    }

    /** The file path behind a file or content URI; a content URI is looked up in the media store. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] column = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (RuntimeException e) {
                return null;
            }
            return null;
        }
        return uri.getPath() != null ? uri.getPath() : uri.toString();
    }
}
