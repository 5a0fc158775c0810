/*
 * Gives the app's own folder on external storage, named procuratorateinterior, creating it on
 * first use.
 */
package com.zalrevan.procuratorateinterior.utils.camerautil;

import android.os.Environment;

import java.io.File;

/**
 * 应用的本地文件目录（下载、压缩的图片）
 */
public class ClipPathUtil {

    /**
     * 以"/"结尾，目录不存在时创建
     */
    public static String getAPPPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "procuratorateinterior");
        // The result of mkdirs is not checked, so the path is returned whether or not creation
        // succeeded.
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
