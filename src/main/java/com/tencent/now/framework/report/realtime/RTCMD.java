/*
 * Integer command codes that mark the kind of client real-time report. They are compile-time
 * constants, so their values are copied into callers, and changing one means recompiling those
 * callers.
 */
package com.tencent.now.framework.report.realtime;

/**
 * 客户端上报定义的CMD值
 */
public class RTCMD {

    public static final int CMD_PULL_MAX_UIN = 0xF001;
    public static final int CMD_PULL_UIN = 0xF002;
    public static final int CMD_LOGIN_WNS = 0xF003;
    public static final int CMD_LOGIN_PM_SERVER = 0xF004;
    public static final int CMD_SHARE = 0xF005;
    public static final int CMD_CHARGE = 0xF006;
    public static final int CMD_CS_CONNECT = 0xF007;
    public static final int CMD_LOGIN_FAILED = 0xF00A;

    public static final int CMD_CS_UPLOAD_COVER = 0xF00B;
}
