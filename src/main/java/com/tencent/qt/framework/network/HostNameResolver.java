package com.tencent.qt.framework.network;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves the hosts the app's requests name. The setting {@link #HOSTS_PROPERTY} (a system
 * property: "host=ip:port" pairs separated by commas, e.g. "config.example=127.0.0.1:8080") sends
 * a host to another server, reached over plain http; hosts it does not name stay as they are.
 */
public class HostNameResolver {

    public static final String HOSTS_PROPERTY = "huiyin.hosts";

    private static Map<String, String> hosts() {
        Map<String, String> map = new HashMap<>();
        String setting = System.getProperty(HOSTS_PROPERTY);
        if (!TextUtils.isEmpty(setting)) {
            for (String pair : setting.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq).trim().toLowerCase(), pair.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }

    /** The URL with its scheme, host and port replaced when the setting names its host. */
    public static String resovleURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String target = host == null ? null : hosts().get(host.toLowerCase());
        if (target == null) {
            return url;
        }
        return uri.buildUpon().scheme("http").encodedAuthority(target).build().toString();
    }

    /** The address to connect to for a host name: the setting's ip when it names the host. */
    public static String resovleHost(String hostName) {
        String target = hostName == null ? null : hosts().get(hostName.toLowerCase());
        if (target == null) {
            return hostName;
        }
        int colon = target.indexOf(':');
        return colon < 0 ? target : target.substring(0, colon);
    }
}
