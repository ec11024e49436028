/*
 * Copies a file in 8 KB chunks and reports success as a boolean instead of throwing.
 */
package com.ralbedor.cheyoutianxia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    //复制文件，成功返回true
    public static boolean copyFile(File src, File dest) {
        // FileOutputStream creates or truncates dest, so after a failure dest may hold only part
        // of the data. Both streams are closed either way.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
