/*
 * Channel settings read by BaseChannelService: clientType becomes the platform of each forwarded
 * request, and a zero MonitorID_SendFail turns off send-failure monitoring. It also holds
 * production and test app IDs, proxies, a log path and other monitor IDs.
 */
package com.tencent.falco.base.config;

public class NowChannelConfig {

    public int IMSDK_AppID = 0;
    public int IMSDK_AppID_Test = 0;
    public String ssoProxy = "";
    public String ssoProxy_Test = "";
    public String logPath = "";
    public int clientType;
    public boolean supportBinaryLegacyRequestSender = false;//是否需要TIMIntManager.requestLegacy
    public int MonitorID_ChannelCreateTotal = 0;
    public int MonitorID_ChannelCreateFail = 0;
    public int MonitorID_SendFail = 0;

}
