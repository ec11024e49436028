/*
 * Builds File paths for pictures, using the public Pictures directory when external storage is
 * mounted and the app cache directory otherwise, under a given name or a timestamped default. Only
 * the path object is made; nothing is written to disk.
 */
package com.ralbedor.cheyoutianxia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileUtils {

    //判断设备外接存储（External Storage）是否可写
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    //优先返回外部磁盘文件夹
    public static File getDiskCachePicture(Context context, String name){
        String cachePath = "";
        if (isExternalStorageWritable()) {
            cachePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + name);
    }

    public static File getDiskCachePicture(Context context){
        return getDiskCachePicture(context, getTemporaryFileName());
    }

    /**
     * 获得临时文件命名规则
     * "IMG_" + yyyyMMdd_HHmmss + ".jpg"
     */
    public static String getTemporaryFileName(){
        Calendar calendar= Calendar.getInstance();
        // Produces names made of IMG_, eight date digits, an underscore, six time digits and .jpg;
        // two calls within the same second yield the same name.
        return "IMG_" + dateFormat_HHmmss.get().format(calendar.getTime()) + ".jpg";
    }

    /**
     * One formatter per thread, because SimpleDateFormat keeps mutable state and cannot be shared
     * across threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat_HHmmss = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd_HHmmss");
        }
    };

}
