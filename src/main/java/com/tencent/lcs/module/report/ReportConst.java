/*
 * Constants for the report module: the subcommand codes that ReportCenter.process switches on, the
 * Bundle keys read from report requests, and fixed string values for start source and notification
 * state.
 */
package com.tencent.lcs.module.report;

public class ReportConst
{
    /**
     * Codes 1 to 4 select report, start source, color report and send-timer change; ReportCenter
     * ignores any other code.
     */
    public final static int SUBCMD_STARTSRC = 2;
    public final static int SUBCMD_REPORT   = 1;
    public final static int SUBCMD_COLORREPORT = 3;
    public final static int SUBCMD_CHANGESENDTIMER = 4;
    
    public final static String KEY_SUBCMD               = "KEY_SUBCMD";        // 变量名称
    public static final String KEY_START_SRC            = "KEY_START_SRC";
    public static final String KEY_COLOR_UIN = "KEY_COLOR_UIN";         //触发颜色变化时的uin
    public static final String KEY_COLOR_TITLE = "KEY_COLOR_TITLE";     //触发颜色变化的title
    public static final String KEY_COLOR_CONTENT = "KEY_COLOR_CONTENT"; //触发颜色变化的content

    /**
     * Keys that ReportItem reads for its header fields. When a key is absent, the defaults passed
     * in or set there are used.
     */
    public final static String KEY_BID = "bid";
    public final static String KEY_TID = "tid";
    public final static String KEY_OPER = "oper";
    public final static String KEY_MODULE = "module";
    public final static String KEY_ACTION = "action";



    public final static String KEY_PLUGIN_STATUS  = "status_str";   //插件状态
    public final static String KEY_SOURCE = "source";   //来源
    public final static String KEY_DURATION = "duration";

    public final static String START_SRC_OFFLINE_PUSH_LIVE     = "push1";
    public final static String START_SRC_OFFLINE_PUSH_OTHER    = "push2";
    /**
     * Used when a start-source request carries no value.
     */
    public final static String START_SRC_BY_USER               = "default";

    public final static String VALUE_SYSTEM_NOTIFICATION_OPEN    = "1";
    public final static String VALUE_SYSTEM_NOTIFICATION_CLOSE   = "0";
    public final static String VALUE_SYETEM_NOTIFICATION_UNKOWN  = "2";

}
