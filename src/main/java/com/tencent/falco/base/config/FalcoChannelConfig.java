/*
 * Public settings for the IM SDK channel: production and test app IDs, SSO proxy prefix, log path
 * and a legacy-sender switch, all defaulting to zero, empty or false.
 */
package com.tencent.falco.base.config;

public class FalcoChannelConfig {
    public int IMSDK_AppID = 0;//imsdk正式环境id
    public int IMSDK_AppID_Test = 0;//imsdk测试环境id
    public String ssoProxy = "";//proxy会有差异
    public String logPath = "";//imsdk的日志路径
    public boolean supportBinaryLegacyRequestSender = false;//是否需要TIMIntManager.requestLegacy
}
