package com.tencent.aisee.proguard;

import org.json.JSONArray;
import org.json.JSONObject;

/** Pretty-prints JSON for the debug log. */
public class JsonFormatter {
    /** Unescapes the \/ that JSON encoders write. */
    public static String normalize(String json) {
        return json == null ? null : json.replace("\\/", "/");
    }

    public static String format(String json) {
        try {
            String s = json.trim();
            return s.startsWith("[") ? new JSONArray(s).toString(2) : new JSONObject(s).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
