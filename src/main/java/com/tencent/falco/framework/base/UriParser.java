package com.tencent.falco.framework.base;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UriParser {
    public static String[] filter = new String[0];
    private String cmd;
    private String subcmd;
    private Map<String, String> params;

    public boolean isValid() {
        // After a scheme match subcmd is never null, so this mainly tests that the URI had an
        // authority.
        return cmd != null && subcmd != null;
    }
    public UriParser(String scheme, Uri iri) {
        if (iri == null) {
            return;
        }

        String iriScheme = iri.getScheme();
        if (iriScheme == null || !iriScheme.equalsIgnoreCase(scheme)) {
            return;
        }

        params = new HashMap<String, String>();
        cmd = iri.getAuthority();

        subcmd = iri.getPath();
        // A path of just "/" has length 1 and stays "/", while "/room" becomes "room".
        if (!TextUtils.isEmpty(subcmd) && subcmd.length() > 1) {
            subcmd = subcmd.substring(1, subcmd.length());
        }


        // A missing path becomes an empty string, giving a lookup key such as "live#".
        if (subcmd == null) {
            subcmd = "";
        }

        for (String key: iri.getQueryParameterNames()) {
            try {
                String value = iri.getQueryParameter(key);
                // Parameters with empty values are dropped, and for a repeated key
                // getQueryParameter yields its first value.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                this.params.put(key, value);
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public String toString() {
        return "cmd:" + cmd + "   subcmd:" + subcmd+ "   params:" + params;

    }

    //Getter
    public String getCmd() {
        return cmd;
    }

    public String getSubcmd() {
        return subcmd;
    }

    public Map<String, String> getParams() {
        // Null when the scheme did not match.
        return params;
    }


}
