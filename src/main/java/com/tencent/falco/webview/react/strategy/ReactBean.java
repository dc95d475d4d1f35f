/*
 * Mutable holder that ReactStrategy fills with a page's React setup: config identifiers, the
 * chosen host, its instance manager, and whether a load has happened.
 */
package com.tencent.falco.webview.react.strategy;

import com.facebook.react.ReactInstanceManager;
import com.tencent.falco.webview.react.bridge.FalcoReactNativeHost;
import com.tencent.falco.webview.react.bridge.IFalcoReactPackage;

/**
 * ReactNative所需的数据bean
 */

public class ReactBean {
    public ReactInstanceManager manager;
    public String bid;
    public String url;
    public String componentName;
    public FalcoReactNativeHost host;
    public boolean hasLoad;
    public IFalcoReactPackage mFalcoReactPackage;
}
