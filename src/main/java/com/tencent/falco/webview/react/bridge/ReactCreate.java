/*
 * Builds ReactInstanceManager objects with one shared setup: developer support follows
 * FalcoReactMgr.RN_DEBUG, native-module exceptions are only logged, the lifecycle starts at
 * BEFORE_CREATE, and cookies go through ReactCookieProxyImpl. The single-instance builder always
 * uses the common bundle from assets. The per-component builder prefers an offline index bundle on
 * disk for the bid, with debug-only fallbacks. Both add MainReactPackage first, then a
 * FalcoReactPackage wired to the host's dispatcher.
 */
package com.tencent.falco.webview.react.bridge;

import android.app.Application;
import android.os.Environment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.falco.webview.react.network.ReactCookieProxyImpl;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.utils.OkWebLog;

import java.io.File;

final class ReactCreate {

    /**
     * An exception from a native-module call is logged with its message and not rethrown by this
     * handler.
     */
    private static class NowExceptionHandler implements NativeModuleCallExceptionHandler {
        @Override
        public void handleException(Exception e) {
            OkWebLog.e("RN_NOW","exception is " + e.getMessage());
        }
    }

    private static final String JS_BUNDLE_LOCAL_FILE = "index.android.jsbundle";
    private static final String COMMON_BUNDLE_LOCAL_FILE = "common.android.jsbundle";

    static ReactInstanceManager createReactInstanceSingle(Application application,FalcoReactNativeHost reactNativeHost, IFalcoReactPackage falcoReactPackage) {
        OkWebLog.i("RN_NOW", "createReactInstanceSingle: into");
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setUseDeveloperSupport(FalcoReactMgr.RN_DEBUG)
                .setUIImplementationProvider(new UIImplementationProvider())
                .setNativeModuleCallExceptionHandler(new NowExceptionHandler())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setReactCookieProxy(new ReactCookieProxyImpl());
        OkWebLog.i("RN_NOW", "createReactInstanceSingle: RN Normal");
        // The single instance starts from the common asset bundle. Component bundles are added
        // later through FalcoReactNativeHost.loadScript.
        builder.setBundleAssetName(COMMON_BUNDLE_LOCAL_FILE);
        builder
                .addPackage(new MainReactPackage())
                .addPackage(new FalcoReactPackage(reactNativeHost.getDispatcher(), falcoReactPackage));
        return builder.build();
    }

    static ReactInstanceManager createReactInstance(String componentName, String bid, FalcoReactNativeHost reactNativeHost, IFalcoReactPackage falcoReactPackage) {
        OkWebLog.i("RN_NOW", "createReactInstance: componentName is " + componentName + ", bid is " + bid);
        // This builder takes the Application from OkWebManager, not from a parameter.
        Application mApplication = OkWebManager.getInstance().getApplication();
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(mApplication)
                .setJSMainModulePath(componentName)
                .setUseDeveloperSupport(FalcoReactMgr.RN_DEBUG)
                .setUIImplementationProvider(new UIImplementationProvider())
                .setNativeModuleCallExceptionHandler(new NowExceptionHandler())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setReactCookieProxy(new ReactCookieProxyImpl());
        // Bundle source order: first the offline index.android.jsbundle for the bid, if that file
        // exists. Otherwise, only in debug mode, either a file on external storage for one
        // component/bid pair or RNConfig.debug_url for another bid. In all other cases no bundle
        // file is set here.
        String JSBundleFile = getJSBundleFile(bid);
        OkWebLog.i("RN_NOW", "createReactInstanceManager --- JsBundle File is " + JSBundleFile);
        if (JSBundleFile != null) {
            OkWebLog.i("RN_NOW", "createReactInstanceManager --- use JsBundle File in sdcard ");
            builder.setJSBundleFile(JSBundleFile);
        }else if (FalcoReactMgr.RN_DEBUG) {
            if ("index".equals(componentName) && "1234".equals(bid)) {
                String debugIndexDir = Environment.getExternalStorageDirectory() + File.separator;
                builder.setJSBundleFile(debugIndexDir + JS_BUNDLE_LOCAL_FILE);
            }else if ("-58".equals(bid)) {
                //本地调试，有开发者提供
                builder.setJSBundleFile(RNConfig.debug_url);
            }
        }
        builder
                .addPackage(new MainReactPackage())
                .addPackage(new FalcoReactPackage(reactNativeHost.getDispatcher(), falcoReactPackage));
        return builder.build();
    }

    /**
     * Looks for bundle/index.android.jsbundle in the bid's offline directory. A null bid or a
     * missing file gives null.
     */
    private static String getJSBundleFile(String bid) {
        if (bid != null) {
            String path = OfflineUtils.getOfflineFilePath(bid, "bundle/" + JS_BUNDLE_LOCAL_FILE, OkWebManager.getInstance().getApplicationContext());
            OkWebLog.i("RN_NOW", "getJSBundleFile --- path is " + path);
            File file = new File(path);
            if (file.exists()) {
                OkWebLog.i("RN_NOW", "getJSBundleFile --- path file is exist");
                return path;
            }
        }
        return null;
    }

}
