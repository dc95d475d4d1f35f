package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a downloaded gift resource, to check it against the server's value.
 */
public class MD5Utils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The digest of the file, or null when it cannot be read. */
    public static byte[] getFileMd5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return md.digest();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Two lower-case hex digits of one byte. */
    public static String byteHEX(byte b) {
        return new String(new char[]{HEX[(b >>> 4) & 0xf], HEX[b & 0xf]});
    }
}
