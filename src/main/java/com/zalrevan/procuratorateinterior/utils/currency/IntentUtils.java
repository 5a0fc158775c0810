/*
 * Opens system screens for a result; at present this means a gallery picker for images.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 打开系统界面
 */
public class IntentUtils {

    /**
     * 打开系统相册选择图片，结果在onActivityResult(requestCode)中返回
     */
    public static void openSystemGallery(Activity activity, int requestCode) {
        // ACTION_PICK on the external images collection, limited to image MIME types, asks for one
        // image to be picked.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
