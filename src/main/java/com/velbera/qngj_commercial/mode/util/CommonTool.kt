/*
 * Compresses an image into the activity's cache directory and returns the compressed file's bytes
 * as a Base64 string, or an empty string when reading them throws.
 */
package com.velbera.qngj_commercial.mode.util

import android.app.Activity
import android.util.Base64
import com.nanchen.compresshelper.CompressHelper
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class CommonTool {
    companion object{
        fun imageToBase64(activity: Activity, imgPath: String): String {
            // Caps the height at 400 and uses quality 90, writing the smaller copy under the
            // activity's cache directory.
            val compressedImageFile = CompressHelper.Builder(activity)
                .setMaxHeight(400f)
                .setQuality(90)
                .setDestinationDirectoryPath(activity.cacheDir.absolutePath)
                .build()
                .compressToFile(File(imgPath))

            Logger.e(compressedImageFile.length().toString())

            return try {
                val  `in` = FileInputStream(compressedImageFile.absolutePath)
                val data = ByteArray(`in`.available())
                `in`.read(data)
                `in`.close()
                //对字节数组Base64编码
                Base64.encodeToString(data, Base64.DEFAULT)
            }
            catch (e: IOException) {
                // Read errors are only printed, so callers get an empty string instead of an
                // exception.
                e.printStackTrace()
                ""
            }
        }
    }
}
