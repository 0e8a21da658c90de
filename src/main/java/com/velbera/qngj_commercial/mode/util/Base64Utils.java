package com.velbera.qngj_commercial.mode.util;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picked file as a Base64 string.
 */
public class Base64Utils {

    /** The file at the path, or a copy of it in the cache when the path is a content:// URI. */
    public static File getFile(Context context, String path) throws IOException {
        File file = UseUtil.getFile(context, path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        return file;
    }

    /** The file's bytes in Base64, without line breaks. */
    public static String encodeBase64File(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
