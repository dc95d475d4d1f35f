/*
 * Holds QQ and WeChat share app IDs with preset defaults, plus a Weibo key and redirect URL that
 * default to empty.
 */
package com.tencent.falco.base.config;

public class ShareConfig {
    public String qqShare_AppID = "YOUR_QQ_SHARE_APP_ID";
    public String wxShare_AppID = "YOUR_WX_SHARE_APP_ID";

    public String weibo_AppKey = "";
    public String weibo_RedirectUrl = "";
}
