/*
 * Small file helpers: a folder existence test, a stream copy that first creates the destination's
 * parent folders, a whole-file read as UTF-8 text, and an MD5 digest computed over 8 KB chunks.
 * copyFile and getFileMD5 turn I/O failures into false or null, while getTextFileContent lets
 * IOException through to the caller.
 */
package com.tencent.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static boolean isFolderExists(String path) {
        File f = new File(path);
        return f.exists() && f.isDirectory();
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dest = new File(to);
            if (dest.getParentFile() != null) {
                // The result of mkdirs is not checked; if the folders cannot be made, the
                // FileOutputStream below throws and the copy returns false.
                dest.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    public static String getTextFileContent(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            // Reads as many bytes as available() reports right after opening, then decodes them as
            // UTF-8.
            return new String(IOUtils.readBytes(in, in.available()), StandardCharsets.UTF_8);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /** The MD5 digest of the file's bytes, or null when it cannot be read. */
    public static byte[] getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            // Returns the raw 16-byte MD5 digest, not hex text.
            return md.digest();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
