/*
 * Turns a gallery or file-picker Uri into a local file path, returning null when the Uri is not
 * one of the handled kinds. Document Uris are handled by their authority: external storage
 * documents map to a path under the storage root, and media documents are looked up by image ID.
 * Plain content Uris are queried for their DATA column, and file Uris give their path directly.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册返回的Uri转换为文件路径（4.4以上为文档Uri）
 */
public class PhotoUtils {

    public static String getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // Document IDs look like "primary:DCIM/a.jpg" or "image:123"; split[1] is the part
            // after the colon.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The volume part before the colon is dropped, so the path is always built under
                // the primary external storage root.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Looks up the image row whose _ID equals the number after the colon.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris from other authorities, and other schemes, end up here.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // Only the DATA column, which holds the file path, is requested.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first matching row is read; with no rows the path stays null.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
