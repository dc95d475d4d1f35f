/*
 * Switches for X5, React Native, offline packages and manual initialization, plus relative
 * directories for offline and HTML5 packages.
 */
package com.tencent.falco.base.config;

public class FalcoWebViewConfig {
    public boolean supportX5 = true; // 是否支持X5WebView，支持的话启动时检测x5，不支持的话使用系统的webview
    public boolean supportReactNative = false;
    public boolean supportOffline = false;
    public boolean initByManually = false;
    /**
     * 离线包安装目录
     */
    public String WEB_OFFLINE_DIR = "falco/offline/";
    public String HTML5_OFFLINE_DIR = "falco/html5/";
}
