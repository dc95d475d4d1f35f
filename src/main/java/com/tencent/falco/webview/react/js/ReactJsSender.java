/*
 * Delivers the results of native calls back to React Native JS by one of two routes. A bean with a
 * callback name but no call index is turned into a WritableMap and emitted as a device event named
 * by that callback. A bean with a call index has the index parsed as a long, its results
 * serialized to a JSON string and handed to the host's sendResult. Both payloads carry the token
 * under "rnid" and the error code under "code". After destroy() the manager and host are gone, so
 * later calls log or drop the result.
 */
package com.tencent.falco.webview.react.js;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.falco.webview.react.bridge.BaseReactNativeHost;
import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.calljs.JsCallBean;
import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sender of RN that actually pushes data to JS.
 */

public class ReactJsSender implements IJsSender {

    private static final String TAG = "ReactJsSender";

    /**
     * Cleared by destroy(); every send path checks it for null before use.
     */
    private ReactInstanceManager mManager;
    private BaseReactNativeHost mReactNativeHost;
    /**
     * Echoed to JS as "rnid" in every payload and passed to sendResult.
     */
    private String mToken;

    public ReactJsSender(ReactInstanceManager manager, BaseReactNativeHost host, String token) {
        mManager = manager;
        mReactNativeHost = host;
        mToken = token;
    }

    @Override
    public void notifyJs(JsCallBean bean) {
        if (bean == null) {
            return;
        }
        // Nothing is sent unless a live React context exists, so results that arrive before the
        // context is ready or after destroy() are lost.
        if (mManager == null || mManager.getCurrentReactContext() == null) {
            OkWebLog.e(TAG, "notifyJs: RN is not OK");
            return;
        }
        // The call index takes precedence: when both index and callback are set, the callback
        // route is used, not the event route.
        if (bean.mCallIndex == null && bean.mCallback != null) {
            notifyJsByEvent(bean.mCallback, bean.mResultMap, bean.mErrorCode);
            return;
        }
        if (bean.mCallIndex != null) {
            notifyJsByCallback(bean.mCallIndex, bean.mResultMap, bean.mErrorCode, bean.mRemoteCallTimestamp);
        }
    }

    @Override
    public void destroy() {
        mManager = null;
        mReactNativeHost = null;
    }

    /**
     * Builds {rnid, code, result} as WritableMaps and emits it under the callback name; if map
     * creation throws, the failure is logged and nothing is emitted.
     */
    private void notifyJsByEvent(String callback, HashMap<String, Object> resultMap, int errorCode) {
        WritableMap result;
        WritableMap data;
        try {
            result = Arguments.createMap();
            data = Arguments.createMap();
        } catch (Exception e) {
            OkWebLog.printStackTrace("notifyJsByEvent: create map failed", e);
            return;
        }
        if (resultMap != null && resultMap.size() > 0) {
            for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                if (key == null || value == null) {
                    continue;
                }
                // Matching is by exact class, so only Boolean, Integer, Double, Float and String
                // values survive. For {"a":1,"b":2L}, only "a" is sent and the Long is dropped. A
                // Float is widened to a double.
                Class valueClass = entry.getValue().getClass();
                if (valueClass == Boolean.class) {
                    data.putBoolean(key, (Boolean) value);
                } else if (valueClass == Integer.class) {
                    data.putInt(key, (Integer) value);
                } else if (valueClass == Double.class) {
                    data.putDouble(key, (Double) value);
                } else if (valueClass == Float.class) {
                    data.putDouble(key, (Float) value);
                } else if (valueClass == String.class) {
                    data.putString(key, value.toString());
                }
            }
        }
        result.putString("rnid", mToken);
        result.putInt("code", errorCode);
        result.putMap("result", data);

        sendEvent(callback, result);
    }

    /**
     * Sends a JSON string through the host rather than through an event, keyed by the numeric call
     * index.
     */
    private void notifyJsByCallback(String callback, HashMap<String, Object> resultMap, int errorCode, long remoteCallTimestamp) {
        if (callback == null) {
            return;
        }
        long callbackL;
        try {
            // A non-numeric index is treated as 0. Both that case and a literal "0" cause the
            // result to be dropped below.
            callbackL = Long.parseLong(callback);
        } catch (Exception e) {
            OkWebLog.printStackTrace(e);
            callbackL = 0;
        }
        if (callbackL == 0) {
            return;
        }

        JSONObject resultJSONObject = new JSONObject();
        if (resultMap != null && resultMap.size() > 0) {
            try {
                Iterator<Map.Entry<String, Object>> iterator = resultMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    // org.json rejects some values, such as NaN doubles; the first failure ends
                    // the copy, but entries already copied are still sent.
                    resultJSONObject.put(next.getKey(), next.getValue());
                }
            } catch (JSONException e) {
                OkWebLog.printStackTrace(e);
            }
        }

        String resultJsonStr = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", resultJSONObject);
            jsonObject.put("code", errorCode);
            jsonObject.put("rnid", mToken);
            // The timestamp is included only when positive, so 0 or a negative value omits the
            // key.
            if (remoteCallTimestamp > 0) {
                jsonObject.put("remoteCallTimestamp", remoteCallTimestamp);
            }
            resultJsonStr = jsonObject.toString();
        } catch (JSONException e) {
            OkWebLog.i(TAG, e.toString());
        }
        // After destroy() the host is null and the result is dropped without a log.
        if (mReactNativeHost != null && resultJsonStr != null) {
            mReactNativeHost.sendResult(callbackL, mToken, resultJsonStr);
        }
    }

    /*
     * 将数据发送到RN层
     */
    private void sendEvent(String eventName, WritableMap params) {
        if (mManager == null) {
            OkWebLog.e("RN_NOW", "sendEvent: react instance is null, name is " + eventName);
            return;
        }
        ReactContext reactContext = mManager.getCurrentReactContext();
        if (reactContext == null) {
            OkWebLog.e("RN_NOW", "sendEvent: react context is null, name is " + eventName);
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
        OkWebLog.i("RN_NOW", "sendEvent is over, name is " + eventName);
    }
}
