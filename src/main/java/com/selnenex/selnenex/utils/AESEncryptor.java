/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding. Both directions derive the
 * same 16-byte key from the key string through getKey. encrypt prepends a random IV to the
 * ciphertext and Base64-encodes the whole. decrypt splits that layout back apart.
 */
package com.selnenex.selnenex.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: AES 加解密. 密钥取 key 的 MD5 (128 位), 密文 = Base64(随机 IV + 密文)
 */

public class AESEncryptor {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String value, String key) throws Exception {
        // A new random IV on each call makes two encryptions of the same value differ; decrypt
        // needs it, hence it is stored in the output.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        // Example: a 5-byte UTF-8 value pads to one 16-byte block, so result is 16 + 16 = 32
        // bytes, which encodes to 44 Base64 characters.
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String value, String key) throws Exception {
        byte[] data = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are the IV; input that decodes to fewer bytes cannot be
        // decrypted and the call throws.
        cipher.init(Cipher.DECRYPT_MODE, getKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(decrypted, "UTF-8");
    }

    private static SecretKeySpec getKey(String key) throws Exception {
        // The MD5 digest is always 16 bytes, so any key string, of any length, yields an AES-128
        // key.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }
}
