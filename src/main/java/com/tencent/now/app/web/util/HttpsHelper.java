/*
 * Decides whether a URL may be loaded: hosts listed in an offline JSON config must use https, and
 * every other host is allowed. The host list is loaded once, lazily, on the first check, and is
 * kept in static state shared by all callers.
 */
package com.tencent.now.app.web.util;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpsHelper {
    private static List<String> sHost = new ArrayList<>();
    private static boolean sLoaded = false;
    private static String TAG = "HttpsHelper";

    /**
     * Returns false for an empty URL or one without a host and true when the debug switch is on.
     * Otherwise the https prefix matters only for configured hosts.
     */
    public static boolean check(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        load();

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        if (DebugSwitch.DEV_WEB_FORCE_HTTP) {
            return true;
        }

        if (isConfigHost(host)) {
            return url.startsWith("https://");
        } else {
            return true;
        }
    }

    private static boolean isConfigHost(String host) {
        for (String configHost : sHost) {
            if (TextUtils.isEmpty(configHost)) {
                continue;
            }

            // This is a suffix match, so an entry also covers any subdomain of it.
            if (host.endsWith(configHost)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void load() {
        if (sLoaded) {
            return;
        }
        Object object = FileUtils.getJsonObject("3883", "force_https_host.json");
        // The config must be an array of objects, each with a "host" string; any other shape
        // leaves the list empty.
        if (object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    sHost.add(jsonObject.getString("host"));
                } catch (JSONException e) {
                    LogUtil.printStackTrace(TAG, e);
                    // A malformed entry stops parsing: hosts read before it are kept and later
                    // ones are skipped.
                    break;
                }
            }
        }
        // Set even when nothing was loaded, so the file is not read again.
        sLoaded = true;
    }
}
