/*
 * Starts a React component inside a ReactRootView, either directly on a given instance or, in
 * single-instance mode, after loading a per-bid business bundle from offline storage into a shared
 * instance. In the single-instance path it resolves the bundle file, starts context creation if
 * needed, then loads at once when a context with a catalyst instance exists. Otherwise it
 * registers a one-shot listener that loads once the context is initialized. A true return means
 * the launch started or was deferred.
 */
package com.tencent.falco.webview.react.strategy;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactContext;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.falco.webview.react.bridge.FalcoReactNativeHost;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.utils.OkWebLog;

import java.io.File;

/**
 * ReactNative启动引擎
 */

public final class ReactLaunch {

    /**
     * Returns false on any null required argument or any throwable from startReactApplication.
     */
    public boolean launchReact(ReactInstanceManager nowReactInstance, final String jsComponentName,
                               final Bundle optionParams, final ReactRootView rootView) {
        if (nowReactInstance == null || jsComponentName == null || rootView == null) {
            return false;
        }
        try {
            rootView.startReactApplication(nowReactInstance, jsComponentName, optionParams);
        } catch (Throwable e) {
            OkWebLog.e("RN_NOW", "launchReact exception, " + e.getMessage());
            return false;
        }
        return true;
    }

    public boolean launchReactInSingleInstance(ReactInstanceManager nowReactInstance, final String jsComponentName,
                                               final Bundle optionParams, String bid,
                                               final ReactRootView rootView, final FalcoReactNativeHost nowReactNativeHost) {
        if (nowReactInstance == null || jsComponentName == null || rootView == null
                || nowReactNativeHost == null) {
            return false;
        }
        // A missing bid or bundle file aborts before the instance is touched.
        final String jsBundleFile = getBizJSBundleFile(bid);
        OkWebLog.i("RN_NOW", "launchReactInSingleInstance --- jsBundleFile is " + jsBundleFile);
        if (jsBundleFile == null) {
            return false;
        }
        // Context creation is requested only if it has not already begun, so an instance shared
        // between pages is not asked twice.
        if (!nowReactInstance.hasStartedCreatingInitialContext()) {
            try {
                nowReactInstance.createReactContextInBackground();
            } catch (Throwable e) {
                OkWebLog.e("RN_NOW", "launchReactInSingleInstance exception, " + e.getMessage());
                return false;
            }
        }
        final ReactInstanceManager finalInstance = nowReactInstance;
        ReactInstanceManager.ReactInstanceEventListener loadPageListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                OkWebLog.i("RN_NOW", "reactContext is ok，will load script");
                // The listener removes itself so the page loads once, not again on every later
                // context initialization.
                finalInstance.removeReactInstanceEventListener(this);
                loadPage(jsBundleFile, jsComponentName, optionParams, context, rootView, nowReactNativeHost, finalInstance);
            }
        };
        // 此时可能已创建reactcontext
        ReactContext context = nowReactInstance.getCurrentReactContext();
        if (context == null) {
            nowReactInstance.addReactInstanceEventListener(loadPageListener);
            // Deferred: true is returned now, and the listener's later loadPage result is never
            // reported back to the caller.
            return true;
        }
        // The cast assumes the context's catalyst instance is a CatalystInstanceImpl.
        CatalystInstanceImpl catalystInstanceImpl = (CatalystInstanceImpl) context.getCatalystInstance();
        if (catalystInstanceImpl == null) {
            nowReactInstance.addReactInstanceEventListener(loadPageListener);
            return true;
        } else {
            return loadPage(jsBundleFile, jsComponentName, optionParams, context, rootView, nowReactNativeHost, finalInstance);
        }
    }

    private boolean loadPage(String jsBundleFile, final String jsComponentName,
                             final Bundle optionParams, ReactContext context,
                             final ReactRootView rootView, FalcoReactNativeHost nowReactNativeHost, ReactInstanceManager instance) {
        try {
            // The root view starts only after the host reports the script loaded; a false result
            // or any throwable gives false.
            boolean loadScriptOk = nowReactNativeHost.loadScript(jsComponentName, jsBundleFile, context);
            if (loadScriptOk) {
                OkWebLog.i("RN_NOW", "loadPage, jsComponentName is " + jsComponentName);
                rootView.startReactApplication(instance,
                        jsComponentName, optionParams);
            } else {
                OkWebLog.e("RN_NOW", "loadPage fail");
                return false;
            }
        } catch (Throwable e) {
            OkWebLog.e("RN_NOW", "loadPage exception, " + e.getMessage());
            return false;
        }
        return true;
    }

    private String getBizJSBundleFile(String bid) {
        if (bid == null) {
            return null;
        }
        // The bundle path is built from the bid and a fixed relative name, and it is returned only
        // if the file exists.
        String path = OfflineUtils.getOfflineFilePath(bid,
                "bundle/business.android.jsbundle", OkWebManager.getInstance().getApplicationContext());
        File file = new File(path);
        if (file.exists()) {
            OkWebLog.i("RN_NOW", "getJSBundleFile --- path file is exist");
            return path;
        } else {
            return null;
        }
    }
}
