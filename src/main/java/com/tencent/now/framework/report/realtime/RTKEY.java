/*
 * Shared key names for the key=value pairs in real-time reports. The exact string values, not the
 * constant names, appear in the sent text, and RealTimeReportMgr uses DESC this way.
 */
package com.tencent.now.framework.report.realtime;

/**
 * 实时上报的公共KEY,作为拼装参数
 */
public class RTKEY {

    public static final String UID = "uid";

    //错误码
    public static final String ERRORCODE = "errCode";
    //错误描述
    public static final String DESC = "desc";
    //客户端版本号
    public static final String CLIENTVERSION = "clientVersion";
    //客户端类型
    public static final String CLIENTTYPE = "clientType";
    //网络类型
    public static final String NETWORKTYPE = "newworkType";

    public static final String ROOM_ID = "room_id";

    public static final String GIFT_ID = "gift_id";

    public static final String ANCHOR_UID = "anchor_uid";
}
