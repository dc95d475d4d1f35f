/*
 * Holds two key constants for performance measuring; init and log take messages but have empty
 * bodies, so calling them has no effect.
 */
package com.tencent.now.app.web;

import java.util.HashMap;

public class PerformanceUtil {
    private static final String TAG = "PerformanceMeasure";
    public static final String FETCH_QQ_FRIENDS = "fetch_qq_friends";
    public static final String WEB_PERFORMANCE = "web_performance";
    private static HashMap<String, Long> sTimeMap = new HashMap<String, Long>();

    public static void init(String msg) {
    }

    public static void log(String msg, String from) {
    }
}
