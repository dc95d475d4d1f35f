package com.tencent.falco.webview.react.bridge;

import android.net.Uri;
import android.util.LongSparseArray;

import com.facebook.react.bridge.Callback;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RNJsCallDispatcher implements IJSCallDispatcher {

    /**
     * Parameter name that carries the call index to the provider; sendResult needs that same value
     * as index to find the callback.
     */
    public static final String KEY_CALL_INDEX = "call_index";

    private HashMap<String, Long> mCallIndexMap;
    private HashMap<String, LongSparseArray<Callback>> mCallbackMap;
    private HashMap<String, IJsModuleProvider> mJsModuleProviders;

    {
        mCallIndexMap = new HashMap<>();
        mCallbackMap = new HashMap<>();
        mJsModuleProviders = new HashMap<>();
    }

    /* package */ RNJsCallDispatcher() {

    }

    /* package */ synchronized void registerJsModuleProvider(String token, IJsModuleProvider moduleProvider) {
        if (token == null || moduleProvider == null) {
            return;
        }

        // The first registration wins: a second provider for the same token is ignored until
        // removeToken or clear drops the first.
        if (mJsModuleProviders.get(token) != null) {
            return;
        }
        mJsModuleProviders.put(token, moduleProvider);
    }

    @Override
    public void callMethod(String jsUrl, Callback callback) {
        OkWebLog.i("RN_NOW", "callMethod --- jsUrl = " + jsUrl);
        if (!jsUrl.startsWith("jsbridge://")) {
            //不是本地调用的返回
            return;
        }
        Uri jsData = Uri.parse(jsUrl);
        if (jsData == null) {
            return;
        }

        // A call without rnid is dropped before its callback is stored, so that callback is never
        // invoked.
        String token = jsData.getQueryParameter("rnid");
        if (token == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        Set<String> keys = jsData.getQueryParameterNames();
        for (String key : keys) {
            OkWebLog.i("RN_NOW", "callMethod --- key = " + key + ", value = " + jsData.getQueryParameter(key));
            params.put(key, jsData.getQueryParameter(key));
        }

        // An index is added only for a non-null callback. Without one, setCallIndex returns -1 and
        // no call_index parameter is sent.
        long callIndex = setCallIndex(token, callback);
        if (callIndex > 0) {
            params.put(KEY_CALL_INDEX, String.valueOf(callIndex));
        }

        String cmdTag = jsData.getAuthority();
        String cmdParams = jsData.getPath();
        String callMethod = (cmdParams == null || cmdParams.isEmpty()) ? "" : cmdParams.substring(1, cmdParams.length());

        IJsModuleProvider jsModuleProvider;
        // Only the lookup holds the lock, so the provider runs callFunction outside the
        // dispatcher's monitor.
        synchronized (this) {
            jsModuleProvider = mJsModuleProviders.get(token);
        }
        if (jsModuleProvider != null) {
            OkWebLog.i("RN_NOW", "callMethod --- cmd = " + cmdTag + ", subCmd = " + callMethod);
            jsModuleProvider.callFunction(cmdTag, callMethod, params);
        }
    }

    private synchronized long setCallIndex(String token, Callback callback) {
        if (token == null) {
            OkWebLog.e("RN_NOW", "setCallIndex --- token is null");
            return -1;
        }
        if (callback == null) {
            OkWebLog.e("RN_NOW", "setCallIndex --- callback is null");
            return -1;
        }
        LongSparseArray<Callback> callbacks = mCallbackMap.get(token);
        if (callbacks == null) {
            callbacks = new LongSparseArray<>();
            mCallbackMap.put(token, callbacks);
        }

        // Indices start at 1 for each token and keep rising: one token's first three callbacks get
        // 1, 2 and 3, even if earlier ones were already answered.
        long callIndex = 0;
        Long cLong = mCallIndexMap.get(token);
        if (cLong == null) {
            callIndex = 1;
        } else {
            callIndex = cLong + 1;
        }
        mCallIndexMap.put(token, callIndex);
        callbacks.put(callIndex, callback);
        return callIndex;
    }

    /* package */ synchronized void sendResult(long index, String token, Object... results) {
        // A null results array or a null token returns without touching the stored callback.
        if (results == null || token == null) {
            return;
        }
        LongSparseArray<Callback> callbacks = mCallbackMap.get(token);
        if (callbacks == null) {
            return;
        }
        // The entry is removed whether or not a callback was found, so each index replies at most
        // once. A second sendResult with the same index does nothing.
        Callback callback = callbacks.get(index);
        if (callback != null) {
            OkWebLog.i("RN_NOW", "sendResult: tell js, callback is " + callback + ", token is " + token);
            callback.invoke(results);
        }
        callbacks.remove(index);
    }

    /* package */ synchronized void clear() {
        // Drops every provider without calling removeAllJsModule on it, unlike removeToken.
        mCallIndexMap.clear();
        mCallbackMap.clear();
        mJsModuleProviders.clear();
    }

    /* package */ synchronized void removeToken(String token) {
        if (token == null) {
            return;
        }
        mCallIndexMap.remove(token);
        // Besides dropping the counter and callbacks, removing a token tells its provider to
        // remove all its JS modules.
        LongSparseArray mLongSparseArray = mCallbackMap.remove(token);
        if (mLongSparseArray != null) {
            mLongSparseArray.clear();
        }

        IJsModuleProvider provider = mJsModuleProviders.remove(token);
        if (provider != null) {
            provider.removeAllJsModule();
        }
    }
}
