/*
 * Plain holder of per-page React Native settings: bundle version, single-instance flag, bid,
 * component name and package.
 */
package com.tencent.falco.webview.react.bridge;

public class RNConfig {
    // jsbundle版本
    public String mJSVersion;
    // 默认使用单例模式进行加载
    public boolean isUseSingleReact = true;

    public String bid;

    public String mJSComponentName;

    // for RN debug
    public static String debug_url = "";

    public IFalcoReactPackage mFalcoReactPackage;
}
