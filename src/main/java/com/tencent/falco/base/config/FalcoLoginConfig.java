/*
 * Holds the QQ and WeChat login app IDs, both empty by default.
 */
package com.tencent.falco.base.config;

public class FalcoLoginConfig {
    /**
     * 用于qq登陆的AppID
     */
    public String qq_openSDK_AppID = "";
    /**
     * 用于微信登陆的AppID
     */
    public String wx_AppID = "";
}
