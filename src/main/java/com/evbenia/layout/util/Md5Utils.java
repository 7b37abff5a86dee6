/*
 * Hashes a file's bytes with MD5 by streaming them through a MessageDigest in 8 KB chunks, then
 * spells the 16-byte digest out as hex.
 */
package com.evbenia.layout.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /** The file's MD5 as 32 upper-case hex digits. */
    public static String getMd5ByFile(File file) throws IOException, NoSuchAlgorithmException {
        // Every Java platform must provide MD5, so NoSuchAlgorithmException is declared but not
        // expected here.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff passes the byte as an int from 0 to 255, so byte -85 becomes 171
            // and prints as AB, always two digits.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
