/*
 * Login settings: client type, QQ wtlogin and OpenSDK app IDs, WeChat app ID, and monitor IDs for
 * login totals and failures, all empty or zero by default.
 */
package com.tencent.falco.base.config;

public class NowLoginConfig {
    public int clientType;
    /**
     * 用于qq登陆的AppID
     */
    public String qq_wtlogin_AppID = "";
    public String qq_openSDK_AppID = "";
    /**
     * 用于微信登陆的AppID
     */
    public String wx_AppID = "";
    /**
     * 登录监控上报
     */
    public int MonitorID_LoginTotal = 0;
    public int MonitorID_LoginFail = 0;
}
