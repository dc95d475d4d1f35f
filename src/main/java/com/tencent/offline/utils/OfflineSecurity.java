package com.tencent.offline.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

/**
 * Checks an unpacked offline package against the file list it carries: "verify.json" in the
 * package folder maps each file's path (relative to the folder, as getAbsoluteUrlPath gives it)
 * to the SHA-256 of its bytes in hex. A package without that list, or with a file that does not
 * match it, fails.
 */
public class OfflineSecurity {
    public static final String VERIFY_FILE = "verify.json";

    /** Every file the list names is present and matches. */
    public static boolean verify(String bidDir, String bid) {
        JSONObject list = readList(bidDir);
        if (list == null || list.length() == 0) {
            return false;
        }
        Iterator<String> keys = list.keys();
        while (keys.hasNext()) {
            String path = keys.next();
            if (!matches(new File(bidDir, path), list.optString(path))) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifySign(String bidDir, String bid) {
        return verify(bidDir, bid);
    }

    /** The page the URL path names is listed and matches. */
    public static boolean verifyIndex(String urlPath, String bidDir, String bid) {
        JSONObject list = readList(bidDir);
        return list != null && !TextUtils.isEmpty(urlPath) && matches(new File(bidDir, urlPath), list.optString(urlPath));
    }

    /** A file the package holds must be listed and match; a file it does not hold passes. */
    public static boolean verifyFile(String urlPath, String bidDir, String bid) {
        if (TextUtils.isEmpty(urlPath) || !new File(bidDir, urlPath).isFile()) {
            return true;
        }
        return verifyIndex(urlPath, bidDir, bid);
    }

    private static JSONObject readList(String bidDir) {
        File file = new File(bidDir, VERIFY_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            String text = Util.readFile(in);
            return text == null ? null : new JSONObject(text);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static boolean matches(File file, String expectedHex) {
        if (TextUtils.isEmpty(expectedHex) || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(expectedHex);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
