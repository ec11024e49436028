/*
 * Builds a share thumbnail from a drawable resource or the app icon, and names an image file's
 * type from its decoded header.
 */
package com.ralbedor.cheyoutianxia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;

public class BitmapUtil {

    /**
     * 分享用的缩略图；未给图片资源时用应用图标(应用未设图标时为系统默认图标)
     */
    public static Bitmap getShareBitmap(Context context, int resId) {
        // 0 is never a valid resource id, so it means no image was given.
        return Utils.drawableToBitmap(resId != 0 ? ContextCompat.getDrawable(context, resId)
                : context.getApplicationInfo().loadIcon(context.getPackageManager()));
    }

    /**
     * 按文件内容判断图片类型，如 "jpeg"、"png"、"gif"；无法识别时为 "jpg"
     */
    public static String getExtension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixels are allocated. outMimeType is still filled; for
        // example, "image/png" becomes "png".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        // outMimeType stays null when the file can't be read or decoded.
        return mime == null ? "jpg" : mime.substring(mime.lastIndexOf('/') + 1);
    }
}
