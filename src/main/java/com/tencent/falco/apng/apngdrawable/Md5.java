/*
 * Streams the file in 8 KB blocks through an MD5 digest and formats the 16-byte result as hex.
 */
package com.tencent.falco.apng.apngdrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a file's bytes as 32 lower-case hex digits. */
public class Md5 {
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm is reported as an IOException, so callers handle one
            // exception type.
            throw new IOException(e);
        }
        // try-with-resources closes the stream even when a read fails.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff turns a negative byte into 0 to 255, so (byte) 0xAB gives 171, printed as
            // "ab"; %02x pads 5 to "05".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
