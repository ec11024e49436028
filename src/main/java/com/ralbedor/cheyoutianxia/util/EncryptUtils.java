/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as lowercase hex; data must not be
 * null.
 */
package com.ralbedor.cheyoutianxia.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密
 */
public class EncryptUtils {

    /**
     * MD5摘要，32位小写十六进制，密码只以此形式发送
     */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff makes the byte unsigned and %02x pads it, so -1 gives "ff" and 10 gives
                // "0a". The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch isn't expected to run.
            throw new IllegalStateException(e);
        }
    }
}
