/*
 * Builds a new AES/CBC/PKCS5Padding Cipher for each call from the key's UTF-8 bytes and a fixed
 * IV, so encrypt and decrypt must be given the same key and type to round-trip. The key's bytes
 * must number 16, 24 or 32, or init throws.
 */
package com.cydatra.medicallib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of the phone number that the captcha request sends; the server decrypts it
 * with the same key and IV.
 */
public class BackAES {
    public static String sKey = "cydatraDoctorKey";
    private static final String IV = "cydatraDoctorIv0";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * type 1 gives the cipher text as Base64 text bytes, any other type the raw cipher bytes.
     */
    public static byte[] encrypt(String content, String key, int type) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line; an 11-digit number pads to one 16-byte block,
        // which encodes to 24 characters.
        return type == 1 ? Base64.encode(encrypted, Base64.NO_WRAP) : encrypted;
    }

    /**
     * Reverses encrypt with the same key and type.
     */
    public static String decrypt(byte[] content, String key, int type) throws Exception {
        byte[] encrypted = type == 1 ? Base64.decode(content, Base64.NO_WRAP) : content;
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
