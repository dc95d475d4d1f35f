/*
 * Rewrites web view URLs with Android's Uri parser in three ways: it routes the host through a
 * host with the fastest. prefix plus an index parameter, it appends an open timestamp to http and
 * https links, and it downgrades https to http. Each method parses its own input and shares no
 * state.
 */
package com.tencent.falco.webview.url;

import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlInject {
    private static final Logger logger = LoggerFactory.getLogger(UrlInject.class);
    private static final String FAST = "fastest.";
    private static final String FASTEST_PARAM = "_fst_idx";
    public static final long INVALID_FASTEST_ID = -1;

    private static final String WEB_VIEW_OPEN_PARAM = "_t";
    private static final String HTTPS = "https";
    private static final String HTTP = "http";

    public static String changeToFastProxy(String url, long fastestId) {
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        Uri.Builder uriBuilder = uri.buildUpon();
        if (null != authority && !authority.contains(FAST)) {
            uriBuilder.authority(FAST + authority);
        }
        return addFastSuffix(uri, uriBuilder, fastestId);
    }

    /**
     * The index is added only when the id is not -1 and the query has no _fst_idx yet, so repeated
     * calls do not duplicate it.
     */
    private static String addFastSuffix(Uri uri, Uri.Builder builder, long fastestId) {
        if (fastestId == INVALID_FASTEST_ID) {
            if (logger.isInfoEnabled()) {
                logger.info("not set fastest id");
            }
        } else if (uri.getQueryParameter(FASTEST_PARAM) == null) {
            // 不包含_fst_idx时才添加
            builder.appendQueryParameter(FASTEST_PARAM, String.valueOf(fastestId));
        }
        return builder.build().toString();
    }

    public static String pendTimeStamp(String url) {
        Uri uri = Uri.parse(url);
        // The scheme check is case-sensitive. appendQueryParameter adds another _t pair and does
        // not replace an existing one.
        if (HTTP.equals(uri.getScheme()) || HTTPS.equals(uri.getScheme())) {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(WEB_VIEW_OPEN_PARAM, String.valueOf(System.currentTimeMillis()));
            return builder.build().toString();
        }
        return url;
    }

    public static String changeToHttp(String url) {
        Uri uri = Uri.parse(url);
        if (HTTPS.equals(uri.getScheme())) {
            return uri.buildUpon().scheme(HTTP).build().toString();
        }
        return url;
    }

}
