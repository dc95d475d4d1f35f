/*
 * Builds a JavaScript callback call and runs it in a WebView. Callers set the callback function
 * name, error code, optional timestamp and result pairs through chained setters, then call call()
 * or callOld(). Both wrap the data as an object with "code", "result" and, if set,
 * "remoteCallTimestamp", and load it as a javascript: URL. Below KitKat the script is first sent
 * by reflection into the WebView's internal core, and loadUrl is used only if that fails. After
 * loading, it logs either the whole script or just the callback name and error code.
 */
package com.tencent.okweb.webview.js;

import android.os.Build;
import android.os.Message;

import com.tencent.okweb.utils.OkWebLog;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

class JsCallBackTask {
    private static final String TAG = "JsCallBackTask";

    private String mCallBack;
    private int mErrorCode;
    // 所要回调的信息
    private JSONObject result = new JSONObject();
    private WebView mWebView;
    /**
     * Stays 0 unless set, and only a positive value is written into the payload.
     */
    private long mRemoteCallTimestamp = 0;
    private boolean mIsDetailLog = false;

    JsCallBackTask(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * The name is put in front of the argument list as it is, so it must be a JavaScript
     * expression the page can call.
     */
    JsCallBackTask callback(String callBack) {
        mCallBack = callBack;
        return this;
    }

    JsCallBackTask errCode(int code) {
        this.mErrorCode = code;
        return this;
    }

    JsCallBackTask remoteCallTimestamp(long remoteCallTimestamp) {
        this.mRemoteCallTimestamp = remoteCallTimestamp;
        return this;
    }

    /**
     * 详细打印js回调的参数
     */
    JsCallBackTask detailLog(boolean isDetailLog) {
        mIsDetailLog = isDetailLog;
        return this;
    }

    /**
     * JSONObject.put throws for a null key or a non-finite number. The pair is then logged and
     * dropped, and the chain goes on. Putting the same key again replaces the earlier value.
     */
    JsCallBackTask keyValue(String key, Object value) {
        try {
            result.put(key, value);
        } catch (JSONException e) {
            OkWebLog.i(TAG, "keyValue exception， key is " + key + ", e is " + e.toString());
        }
        return this;
    }

    /**
     * The payload goes in as an object literal. For example, callback "cb", code 0 and pair a=1
     * give javascript:cb({"code":0,"result":{"a":1}}).
     */
    void call() {
        JSONObject json = getJson();
        if (json == null) {
            return;
        }
        runScript("javascript:" + mCallBack + "(" + json.toString() + ")");
    }

    @Deprecated
    public final void callOld() {
        JSONObject json = getJson();
        if (json == null) {
            return;
        }

        // Here the JSON text is quoted into a JavaScript string literal, so the page gets a string
        // it must parse itself, such as cb("{\"code\":0,...}").
        runScript("javascript:" + mCallBack + "(" + JSONObject.quote(json.toString()) + ")");
    }

    /**
     * A new wrapper is built on each call. It returns null only when a put throws, and both
     * callers then skip running anything.
     */
    private JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", mErrorCode);
            json.put("result", result);
            if (mRemoteCallTimestamp > 0) {
                json.put("remoteCallTimestamp", mRemoteCallTimestamp);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void runScript(String script) {
        // With no WebView, nothing is loaded and nothing is logged.
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (!LoadUrlLowLevel19.loadUrl(mWebView, script)) {
                    mWebView.loadUrl(script);
                }
            } else {
                mWebView.loadUrl(script);
            }

            // Detail logging prints the full script, including every result value.
            if (mIsDetailLog) {
                OkWebLog.i("JS_CALL", "end, url is " + script);
            } else {
                OkWebLog.i("JS_CALL", "end, javascript: " + mCallBack + " mErrorCode: " + mErrorCode);
            }
        }
    }

    /*
    * KITKAT以下 只能使用LoadUrlLowLevel进行加载
    * */
    private static class LoadUrlLowLevel19 {

        private static final int EXECUTE_JS = 194;

        /**
         * Reads the WebView's private mProvider field, then that object's mWebViewCore field, and
         * invokes its sendMessage with a Message whose what is EXECUTE_JS and whose obj is the
         * script. It returns true only when the invoke succeeds, so on false the caller falls back
         * to loadUrl.
         */
        public static boolean loadUrl(WebView webView, String url) {
            // If the mProvider lookup fails, these defaults make the next step search the WebView
            // class on the view itself.
            Object mProvider = webView;
            Class mClass = WebView.class;

            try {

                Field field = WebView.class.getDeclaredField("mProvider");
                field.setAccessible(true);
                mProvider = field.get(webView);
                mClass = mProvider.getClass();

            } catch (Throwable ignore) {
                OkWebLog.printStackTrace(ignore);
            }

            try {

                Field field = mClass.getDeclaredField("mWebViewCore");
                field.setAccessible(true);
                Object mWebViewCore = field.get(mProvider);
                // A null core skips the invoke, so the method returns false.
                if (mWebViewCore != null) {

                    Method method = mWebViewCore.getClass().getDeclaredMethod("sendMessage", new Class[]{Message.class});
                    method.setAccessible(true);

                    Message msg = Message.obtain(null, EXECUTE_JS, url);
                    try {
                        method.invoke(mWebViewCore, msg);
                        return true;
                    } catch (Throwable ignore2) {
                        OkWebLog.printStackTrace(ignore2);
                        return false;
                    }
                }

            } catch (Throwable ignore) {
                OkWebLog.printStackTrace(ignore);
            }

            return false;
        }
    }

}
