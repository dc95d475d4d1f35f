/*
 * Holds the process-wide static state and keys that the package shares: handler, worker pool,
 * context, preferences, center, flags and request settings. The mutable fields start out null or
 * false and must be assigned before Utils posts tasks or touches preferences.
 */
package com.tencent.csc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.concurrent.ThreadPoolExecutor;

public class Constant {

    static final String PERF_NAME = "csc_pref";
    static Handler MainHandler;
    static ThreadPoolExecutor WorkExecutor;

    static Context CONTEXT;
    static SharedPreferences PREF; // 本地存储
    static boolean MultiProcess = false;

    static ConfigCenter CENTER;
    static boolean TEST_ENV = false;

    static boolean DEBUG = false;
    static ConfigCenter.IReporter REPORTER = null;

    static final String KEY_QUERY_STAMP = "timestamp";
    /**
     * Prefix for the per-uid timestamp keys; clearSP removes every key that starts with it.
     */
    static final String KEY_SPECIAL_STAMP_QUERY = "__special__query__stamp__uid__";
    static final String KEY_SPECIAL_CONTROL_BITS = "__special__control__bits__";
    static final String KEY_LAST_UID = "last_uid";
    public static final String KEY_FOR_CONFIG_STRING = "string";

    static final String URL_QUERY_CONFIG = "https://config.example/cgi-bin/now/web/version/get_common_config";
    static final String URL_QUERY_TEST = "https://test.config.example/cgi-bin/now/web/version/get_common_config";
    /**
     * While this is null, requests go out with no Cookie header.
     */
    static String COOKIE = null;
}
