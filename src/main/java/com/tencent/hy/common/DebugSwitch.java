package com.tencent.hy.common;

/** Developer switches (set from the developer screens; all off in a normal run). */
public class DebugSwitch {
    public static boolean DEV_TEST_ENVIROMENT = false;
    public static boolean DEV_OPENSDK_TEST_ENVIROMENT = false;
    public static boolean DEV_PAY_SANDBOX = false;
    public static boolean DEV_PUSH_ALL_TEST = false;
    public static boolean DEV_WEB_FORCE_HTTP = false;
    public static boolean DEV_WEB_USE_CACHE = false;
    public static boolean DEV_WEB_PROXY = false;
    public static boolean DEV_DISABLE_OFFLINE_PACKAGE = false;
    public static boolean DEV_TOOL = false;
    public static boolean DEV_PERFORMANCE_TEST = false;
    public static boolean DEV_FPS_TEST = false;
    public static int DEV_OPER_TYPE = 0;
}
