/*
 * Shrinks a photo file into a smaller JPEG in the app folder and returns the new file's path, or
 * returns the original path on failure.
 */
package com.zalrevan.procuratorateinterior.utils.camerautil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class CameraUtil {

    /**
     * 把图片缩小（长边不超过1280）并压缩为jpg存到应用目录，返回新文件的路径；不是图片时返回原路径
     */
    public static String saveToString(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decoding fills outWidth and outHeight without loading pixels.
        BitmapFactory.decodeFile(path, options);
        int size = 1;
        // The sample size doubles until the long side fits in 1280; for example, 4000x3000 gives
        // 4000, then 2000, then 1000, so size 4 and a result of about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / size > 1280) {
            size *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = size;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // A file that cannot be decoded gives a null bitmap, and the original path is returned
            // unchanged.
            return path;
        }
        String newPath = ClipPathUtil.getAPPPath() + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(newPath);
            // Quality 80 out of 100; the file name comes from the current time in milliseconds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            return path;
        }
        return newPath;
    }
}
