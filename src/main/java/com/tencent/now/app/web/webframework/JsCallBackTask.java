/*
 * Runs a page script callback with the JSON payload {"result": ..., "code": ...} by loading a
 * javascript: URL on the UI thread. Pairs go straight into a JSONObject as they are added, and
 * call() wraps them together with the error code. Below KitKat, outside plugin mode, it first
 * tries to post the script into the web view's internal core through reflection and falls back to
 * loadUrl if that fails.
 */
package com.tencent.now.app.web.webframework;

import android.os.Build;
import android.os.Message;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web 回调类
 * 如果不想使用分发器进行回调执行,或者不想使用jsonstring的方式回调，可以使用这个类
 * 这个类的key-value都是直接存在jsonobject里面，避免引用依赖
 */
class JsCallBackTask {
    private static final String TAG = "JsCallBackTask";
    private WebView mWebView;
    private String mCallBack;
    private int mErrorCode;
    /**
     * When false, only the callback name and code are logged, not the full script with its
     * payload.
     */
    private boolean mIsDetailLog = true;
    private JSONObject result = new JSONObject();

    /**
     * Throws for a null view, so mWebView is non-null in later methods.
     */
    JsCallBackTask(WebView wv) {
        mWebView = wv;
        if (mWebView == null) {
            throw new IllegalArgumentException();
        }
    }

    JsCallBackTask callback(String callBack) {
        this.mCallBack = callBack;
        return this;
    }

    JsCallBackTask errCode(int errorCode) {
        this.mErrorCode = errorCode;
        return this;
    }

    JsCallBackTask detailLog(boolean isDetailLog) {
        this.mIsDetailLog = isDetailLog;
        return this;
    }

    /**
     * JSONObject.put rejects a null key or a non-finite number; the error is logged, the pair is
     * dropped and the chain goes on.
     */
    JsCallBackTask keyValue(String k, Object v) {
        try {
            result.put(k, v);
        } catch (JSONException e) {
            LogUtil.i(TAG, "key=" + k + e.toString());
        }
        return this;
    }

    void call() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("code", mErrorCode);
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    // Built when the task runs. Example: callback "cb", code 0 and result {"a":1}
                    // give javascript:cb({"result":{"a":1},"code":0}).
                    String loadScript = "javascript:" + mCallBack + "(" + jsonObject.toString() + ")";
                    if (mWebView != null) {
                        // Below API 19 the route depends on plugin mode; from API 19 on, loadUrl
                        // is used directly.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                            if (BasicUtils.isRunningPlugin()) {
                                //Android4.3 Webview 有bug，不能回调h5
                                LogUtil.i(TAG, "run: loadurl");
                                // JavaScript is turned on before every load in this branch.
                                mWebView.getSettings().setJavaScriptEnabled(true);
                                mWebView.loadUrl(loadScript);
                            } else {
                                // A false return means the reflective route failed, so the plain
                                // loadUrl is tried instead.
                                boolean result = LoadUrlLowLevel19.loadUrl(mWebView, loadScript);
                                if (!result) {
                                    mWebView.loadUrl(loadScript);
                                }
                            }
                        } else {
                            mWebView.loadUrl(loadScript);
                        }
                        // Logging happens after the load, whichever route was taken.
                        if (mIsDetailLog) {
                            LogUtil.i(TAG, loadScript);
                        } else {
                            LogUtil.i(TAG, "javascript: " + mCallBack + " mErrorCode: " + mErrorCode);
                        }
                    }
                }
            });

        } catch (JSONException e) {
            LogUtil.i(TAG, e.toString());
        }
    }

    /**
     * fix some early version android system the bug when call js
     * <p/>
     * “java.lang.IllegalAccessException: Method public void android.webkit.WebView.loadUrl(java.lang.String) can not be accessed”
     */
    private static class LoadUrlLowLevel19 {
        /**
         * Message code passed to the core's sendMessage together with the script.
         */
        private static final int EXECUTE_JS = 194;

        /**
         * Reads WebView's mProvider field to reach the provider; if that fails, it searches
         * WebView itself with the view as owner. It then finds mWebViewCore and invokes its
         * private sendMessage with a Message carrying the script. Returns true only when that
         * invoke does not throw.
         */
        public static boolean loadUrl(WebView webView, String js) {
            boolean result = true;
            // Starts as the view itself, so the fallback reads mWebViewCore from the view when
            // mProvider cannot be read.
            Object mProvider = webView;
            Class mClass = null;
            try {
                Field mProviderField = WebView.class.getDeclaredField("mProvider");
                mProviderField.setAccessible(true);
                mProvider = mProviderField.get(mProvider);
                mClass = mProvider.getClass();
            } catch (Throwable t) {
                LogUtil.printStackTrace(t);
                mClass = WebView.class;
            }
            try {
                Field mWebViewCoreField = mClass.getDeclaredField("mWebViewCore");
                mWebViewCoreField.setAccessible(true);
                Object mWebViewCore = mWebViewCoreField.get(mProvider);
                // A null core leaves nothing to send to, so the caller falls back to loadUrl.
                if (null != mWebViewCore) {
                    Method mSendMessage = mWebViewCore.getClass().getDeclaredMethod("sendMessage", Message.class);
                    mSendMessage.setAccessible(true);

                    // Obtained with no target handler; the script string rides as the message
                    // object.
                    Message message = Message.obtain(null, EXECUTE_JS, js);

                    try {
                        mSendMessage.invoke(mWebViewCore, message);
                    } catch (Throwable t) {
                        LogUtil.printStackTrace(t);
                        result = false;
                    }
                } else {
                    //use the default load method
                    result = false;
                }
            } catch (Throwable e) {
                LogUtil.printStackTrace(e);
                //use the default load method
                result = false;
            }
            return result;
        }
    }
}
