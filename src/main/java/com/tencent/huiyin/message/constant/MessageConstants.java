/*
 * Shared message constants: a default load count of 20 and two fixed account ids.
 */
package com.tencent.huiyin.message.constant;

public class MessageConstants {
    public static final int DEFAULT_LOAD_NUM = 20;
    public static final long UID_SYSTEM_NOTICE = 3247446671L;
    public static final long UIN_ANCHOR_START_LIVE_PUSH = 3480311233L;  // 在线主播推送服务号(如开播
}
