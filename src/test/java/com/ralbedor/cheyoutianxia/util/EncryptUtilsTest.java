package com.ralbedor.cheyoutianxia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Passwords leave the app only as their MD5 digest. */
public class EncryptUtilsTest {

    @Test
    public void passwordIsSentAsLowerCaseHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", EncryptUtils.encryptMD5ToString("123456"));
        assertEquals("f47bf2fb76cf064228af8ae8b5568eae", EncryptUtils.encryptMD5ToString("密码abc")); // UTF-8 bytes
    }

    @Test
    public void passwordSetOnChangeScreensMatchesTheOneSentAtLogin() {
        assertEquals(EncryptUtils.encryptMD5ToString("abc123"), AndroidUtils.md5("abc123"));
    }
}
