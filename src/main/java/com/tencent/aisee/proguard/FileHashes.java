/*
 * Computes a file's MD5 by streaming it through a digest in 8 KB chunks.
 */
package com.tencent.aisee.proguard;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashes {
    /** The file's MD5 in lower-case hex, or null if it can't be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x prints a negative byte as its unsigned value, always with two digits: -1
                // becomes "ff" and 5 becomes "05".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing file or a read error gives null.
            return null;
        }
    }
}
