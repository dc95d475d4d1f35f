package com.tencent.okweb.debug;

/**
 * 调试模式设置
 */
public class DebugSetting {
    //是否是debug模式
    public static boolean sDebugMode = false;

    //是否关闭离线模式
    public static boolean sDisableOffline = false;

    //是否关x5内核
    public static boolean sDisableX5 = false;
}
