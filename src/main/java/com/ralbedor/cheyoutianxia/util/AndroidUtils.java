/*
 * Small static helpers: an MD5 hash by way of EncryptUtils, a number as text with two decimals,
 * the app's version name, and a whole asset file read as text. Failures are logged and turned into
 * an empty string or null rather than thrown.
 */
package com.ralbedor.cheyoutianxia.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class AndroidUtils {

    //与EncryptUtils同一摘要，登录和修改密码发出的密码一致
    public static String md5(String str) {
        return EncryptUtils.encryptMD5ToString(str);
    }

    //保留两位小数，如 12 -> "12.00"
    public static String twoString(double value) {
        // DecimalFormat rounds half-even and uses the default locale's decimal separator.
        return new DecimalFormat("0.00").format(value);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string when the package can't be found.
            return "";
        }
    }

    //读取assets下的文本文件，读取失败返回null
    public static String getStringFormAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are collected first and decoded once, so a multibyte UTF-8 character split
            // across two 4 KB reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
