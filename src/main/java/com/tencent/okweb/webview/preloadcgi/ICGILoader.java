package com.tencent.okweb.webview.preloadcgi;

import org.json.JSONObject;

import java.util.Map;

/** The app's loader for a page's CGI data, fetched while the page itself loads. */
public interface ICGILoader {
    interface OnCgiResponse {
        void onReceive(JSONObject data);

        void onError(int code);
    }

    void getPageData(String url, Map<String, String> params, OnCgiResponse response);
}
