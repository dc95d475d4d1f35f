package com.tencent.now.app.feedback;

import org.json.JSONObject;

import java.net.URLEncoder;

/** Builds the "data" query value of a feedback log upload: the feedback id as URL-encoded JSON. */
public class FeedbackUtil {
    public static String getUpLoadData(String id) {
        try {
            return URLEncoder.encode(new JSONObject().put("id", id).toString(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
