/*
 * Splits a URI with one of the accepted schemes into a command, a subcommand and a map of query
 * parameters. The command is the authority; the subcommand is the path with its leading slash
 * removed. All parsing happens in the constructor. For a null URI, a missing scheme or a scheme
 * outside the filter, cmd, subcmd and params all stay null and isValid is false. Callers should
 * check isValid before using the getters.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriParser {
    private Map<String, String> params;
    /**
     * Accepted schemes, compared case-sensitively with equals.
     */
    private static String[] filter = {"huayang", "tnow", "thuiyin", "roomnow", "tnow2"};
    private String cmd;
    private String subcmd;

    public boolean isValid() {
        return cmd != null && subcmd != null;
    }

    public UriParser(Uri uri) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if (scheme == null)
            return;
        boolean isValid = false;
        for (String protocolString : filter) {
            if (protocolString.equals(scheme)) {
                isValid = true;
            }
        }
        if (!isValid) {
            return;
        }
        params = new HashMap<String, String>();
        cmd = uri.getAuthority();
        subcmd = uri.getPath();
        if (!TextUtils.isEmpty(subcmd)) {
            // Removes the leading slash: path "/enter" becomes "enter". A one-character path such
            // as "/" is kept as is.
            if (subcmd.length() > 1) {
                subcmd = subcmd.substring(1, subcmd.length());
            }
        }
        Set<String> keys = uri.getQueryParameterNames();
        for (String key: keys) {
            try {
                String temp = uri.getQueryParameter(key);
                // Empty values are skipped, so the map never holds empty strings. The value
                // returned by Uri is decoded again with URLDecoder in UTF-8, which also turns '+'
                // into a space. An exception drops only that key.
                if (!TextUtils.isEmpty(temp)) {
                    temp = URLDecoder.decode(temp,"UTF-8");
                    params.put(key, temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        // Dereferences params, which is non-null only once the scheme passed the filter;
        // handleProto logs this only after isValid.
        return "cmd:"+cmd+"   subcmd:"+subcmd+"   params:"+params.toString();
    }

    public String getCmd() {
        return cmd;
    }

    public String getSubcmd() {
        return subcmd;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
