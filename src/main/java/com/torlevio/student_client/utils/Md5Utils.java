/*
 * Both tokens come from one MD5 digest of the UTF-8 text, and the short one is cut from the long.
 */
package com.torlevio.student_client.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex: the full 32 characters, or the middle 16.
 */
public class Md5Utils {

    public static String getLongToken(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number, and %032x restores the leading zeros
            // BigInteger drops, so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getShortToken(String text) {
        // Characters 8 to 23 of the 32, sixteen in all.
        return getLongToken(text).substring(8, 24);
    }
}
