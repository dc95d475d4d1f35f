/*
 * Default package that supplies only the swipe-refresh view manager and no native modules.
 */
package com.tencent.falco.webview.react.bridge;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.falco.webview.react.swiperefresh.SwipeRefreshLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultFalcoReactPackage implements IFalcoReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new SwipeRefreshLayoutManager());
        return viewManagers;
    }

    @Override
    public List<NativeModule> createNativeModules() {
        // FalcoReactPackage accepts null here and skips it, keeping only its own ReactJSBridge
        // module.
        return null;
    }
}
