/*
 * Encrypts and decrypts strings through AESEncryptor, passing the same key literal in both
 * directions; any failure propagates as an Exception.
 */
package com.selnenex.selnenex.utils;

/**
 * Description: 加密
 */

public class PrepostUtil {

    /**
     * 加密
     */
    public static String prePost(String value) throws Exception {
        return AESEncryptor.encrypt(value, "AES_KEY_PLACEHOLDER");
    }

    /**
     * 解密
     */
    public static String afterPost(String value) throws Exception {
        return AESEncryptor.decrypt(value, "AES_KEY_PLACEHOLDER");
    }
}
