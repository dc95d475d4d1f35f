package com.tencent.falco.webview.react.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;

@ReactModule(name = "ReactJSBridge")
class ReactJSBridge extends ReactContextBaseJavaModule implements OkWebThread.HandlerKey {

    private RNJsCallDispatcher mRNJsCallDispatcher;

    ReactJSBridge(ReactApplicationContext reactContext, RNJsCallDispatcher dispatcher) {
        super(reactContext);
        mRNJsCallDispatcher = dispatcher;
    }

    @ReactMethod
    public void call(final String jsUrl, final Callback callback) {
        OkWebLog.i("RN_NOW", "ReactJSBridge --- call, js: " + jsUrl);
        // The check matters because callMethod calls startsWith on the URL right away.
        if (jsUrl == null) {
            return;
        }

        OkWebThread.postUITask(this, new Runnable() {
            @Override
            public void run() {
                mRNJsCallDispatcher.callMethod(jsUrl, callback);
            }
        }, true);
    }

    @ReactMethod
    public void callWithEvent(final String jsUrl) {
        OkWebLog.i("RN_NOW", "ReactJSBridge --- callWithEvent, js: " + jsUrl);
        if (jsUrl == null) {
            return;
        }

        OkWebThread.postUITask(this, new Runnable() {
            @Override
            public void run() {
                mRNJsCallDispatcher.callMethod(jsUrl, null);
            }
        }, true);
    }

    @ReactMethod
    public void callInSubThread(final String jsUrl, final Callback callback) {
        OkWebLog.i("RN_NOW", "ReactJSBridge --- callInSubThread, js: " + jsUrl);
        if (jsUrl == null) {
            return;
        }
        mRNJsCallDispatcher.callMethod(jsUrl, callback);
    }

    @ReactMethod
    public void callInSubThreadWithEvent(final String jsUrl) {
        OkWebLog.i("RN_NOW", "ReactJSBridge --- callInSubThreadWithEvent, js: " + jsUrl);
        if (jsUrl == null) {
            return;
        }
        mRNJsCallDispatcher.callMethod(jsUrl, null);
    }

    @Override
    public String getName() {
        // Must match the @ReactModule name, since JS finds the module by this string.
        return "ReactJSBridge";
    }
}
