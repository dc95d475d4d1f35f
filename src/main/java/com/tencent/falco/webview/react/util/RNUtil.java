/*
 * Static helpers for the web view's react package: reading OkWeb's current cookie, loading a file
 * as one string, unwrapping JSON objects stored as quoted strings, checking for a 32-bit ABI whose
 * name contains v7a, and adding or replacing one query parameter in a URL. The methods share no
 * state and can be called in any order. readJsonFile uses closeQuietly to release its reader.
 */
package com.tencent.falco.webview.react.util;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.utils.OkWebLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class RNUtil {
    private static final String TAG = "RNUtil";
    //RN内鉴权的key
    private static final String RN_ENABLE_KEY = "2305";

    /**
     *  url为空时返回null，否则返回OkWeb当前的Cookie
     */
    public static String getCookie(String url){

        if(TextUtils.isEmpty(url)){
            return null;
        }

        // The url is only tested for emptiness. The cookie comes from OkWeb's shared cookie object
        // and is not looked up per URL.
        return OkWebManager.getInstance().getOkWebCookie().getCookie();
    }

    /**
     * Joins all lines with no separator, so line breaks are dropped: the lines {"a": and 1} give
     * {"a":1}. Returns null for a missing or empty file. On a read error it returns whatever was
     * read before the error.
     */
    public static String readJsonFile(String fileName) {
        File jsonFile = new File(fileName);
        if(!jsonFile.exists()) {
            return null;
        }

        BufferedReader reader = null;
        String laststr = null;
        try {
            reader = new BufferedReader(new FileReader(jsonFile));
            String tempString;
            while((tempString=reader.readLine())!=null) {
                if(laststr != null) {
                    tempString = laststr + tempString;
                }
                laststr = tempString;
            }
            reader.close();
        }
        catch (IOException e) {
            OkWebLog.printStackTrace(e);
        }
        finally {
            closeQuietly(reader);
        }
        return laststr;
    }

    /**
     * Closes the argument if it is non-null, and logs any exception instead of rethrowing it, so
     * it can be called from finally blocks.
     */
    public static void closeQuietly(Closeable closeable)  {
        try  {
            if (closeable != null) {
                closeable.close();
            }
        }
        catch (Exception e) {
            OkWebLog.printStackTrace(e);
        }
    }

    /**
     * data must not be null. The regex removes each literal backslash-r-backslash-n pair. The
     * quotes around braces are then removed: {"o":"{}","p":1} first becomes {"o":{}","p":1}, then
     * {"o":{},"p":1}.
     */
    public static String convertStandardJSONString(String data) {
        data = data.replaceAll("\\\\r\\\\n", "");
        data = data.replace("\"{", "{");
        data = data.replace("}\",", "},");
        data = data.replace("}\"", "}");
        return data;
    }

    /**
     * Returns true only when checkCscKey passes and the device reports an ABI containing v7a. From
     * Lollipop on, only the 32-bit list is read, and an empty list gives false.
     */
    public static boolean checkCSCAndSo() {
        if (!checkCscKey()) {
            return false;
        }
        boolean v7a = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String abis[] = Build.SUPPORTED_32_BIT_ABIS;
            if (abis == null || abis.length <= 0) {
                return false;
            } else {
                for (String abi : abis) {
                    if (abi != null && abi.contains("v7a")) {
                        v7a = true;
                        break;
                    }
                }
            }
        } else {
            String cpu = Build.CPU_ABI;
            String cpuSub = Build.CPU_ABI2;
            v7a = (cpu != null && cpu.contains("v7a")) || (cpuSub != null && cpuSub.contains("v7a"));
        }
        return v7a;
    }

    /**
     * add parameter to url
     */
    public static String putParamToUrl(String url, String key, Object value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        String result = url;
        String adding = key + "=" + value;
        // An existing key= pair has its value replaced up to the next & or the end: a?k=1&x=2 with
        // k and 5 gives a?k=5&x=2.
        if (result.contains(key + "=")) {
            result = result.replaceAll("(" + key + "=" + "[^&]*)", key + "=" + value);
        } else {
            if (result.contains("#")) {
                //截取#之前
                String[] parts = result.split("#");
                String tempUrl = parts[0];
                StringBuilder builder = new StringBuilder("");
                int length = parts.length;
                for (int i = 1; i < length; i++) {
                    builder.append("#");
                    builder.append(parts[i]);
                }
                String backPart = builder.toString();
                //把需要加的放在最前面
                if (tempUrl.contains("?")) {
                    tempUrl = tempUrl.replace("?", "?" + adding + "&");
                } else {
                    tempUrl = tempUrl + "?" + adding;
                }
                //原来url中的#xxx放在最后面
                tempUrl += backPart;
                result = tempUrl;
            } else {
                if (result.contains("?")) {
                    result += "&" + adding;
                } else {
                    result += "?" + adding;
                }
            }
        }
        return result;
    }

    public static boolean checkCscKey() {
        return true;
    }

    private RNUtil() {
    }
}
