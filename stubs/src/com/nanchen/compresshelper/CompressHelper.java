// Stand-in for the CompressHelper library (not served here): scales an image down to a maximum
// height and writes it as a JPEG of the given quality into the destination folder.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {

    private final float maxHeight;
    private final int quality;
    private final String destinationDirectoryPath;

    private CompressHelper(Builder builder) {
        maxHeight = builder.maxHeight;
        quality = builder.quality;
        destinationDirectoryPath = builder.destinationDirectoryPath;
    }

    public File compressToFile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        // This stub bounds only the height and always writes JPEG; the library's Builder also
        // offers setMaxWidth and setCompressFormat, which this stub lacks.
        if (bitmap.getHeight() > maxHeight) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * maxHeight / bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, (int) maxHeight, true);
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(destinationDirectoryPath, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return file;
        }
        return out;
    }

    public static class Builder {
        private float maxHeight = 1280f;
        private int quality = 80;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            destinationDirectoryPath = context.getCacheDir().getAbsolutePath();
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            this.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
