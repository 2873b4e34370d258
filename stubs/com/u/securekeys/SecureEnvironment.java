package com.u.securekeys;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the key store's runtime. It finds a key's stored value in the generated table
 * ProcessedMap, whose keys are the lowercase hex SHA-256 of the key name, and returns that value
 * as stored: nothing is decoded here.
 */
public final class SecureEnvironment {
    public static String a(String name) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(name.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return (String) ProcessedMap.retrieve().get(hex.toString());
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
