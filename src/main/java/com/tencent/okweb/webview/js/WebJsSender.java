/*
 * Sends a JsCallBean's result to the page by turning it into a JsCallBackTask and running it on
 * the main thread. callJs copies the callback name, error code, timestamp and result pairs into
 * the task. It runs the task at once when already on the main looper, or otherwise posts it
 * through OkWebThread.postDefaultUITask. After destroy the sender holds no view, so later calls
 * return early.
 */
package com.tencent.okweb.webview.js;

import android.os.Looper;
import android.util.Log;

import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.calljs.JsCallBean;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.webview.BaseWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知网页执行js，完成后，js会回调
 * 如果在UI线程，则调用 UI线程 回调，如果在其他线程，则post到 UI 线程回调
 */
public class WebJsSender implements IJsSender {

    private BaseWebView mWebView;

    public WebJsSender(BaseWebView webView) {
        mWebView = webView;
    }

    @Override
    public void notifyJs(final JsCallBean jsCallBean) {

        if (jsCallBean == null) {
            return;
        }

        callJs(jsCallBean);
    }

    private void callJs(final JsCallBean jsCallBean) {
        // Without a callback name, or after destroy, no script is built or run.
        if (jsCallBean.mCallback == null || mWebView == null) {
            return;
        }

        Log.i("JS_CALL", "start");

        final JsCallBackTask jsCallBackTask = new JsCallBackTask(mWebView);
        jsCallBackTask.callback(jsCallBean.mCallback);
        jsCallBackTask.errCode(jsCallBean.mErrorCode);
        jsCallBackTask.remoteCallTimestamp(jsCallBean.mRemoteCallTimestamp);

        HashMap<String, Object> resultMap = jsCallBean.mResultMap;
        if (resultMap != null && resultMap.size() > 0) {
            for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
                jsCallBackTask.keyValue(entry.getKey(), entry.getValue());
            }
        }

        // The task is filled on the caller's thread, but the WebView is only touched on the UI
        // thread.
        if (!isMainThread()) {
            OkWebThread.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    // isUseOldFunc selects the string-quoted payload form.
                    if (jsCallBean.isUseOldFunc) {
                        jsCallBackTask.callOld();
                    } else {
                        jsCallBackTask.call();
                    }
                }
            });
        } else if (jsCallBean.isUseOldFunc) {
            jsCallBackTask.callOld();
        } else {
            jsCallBackTask.call();
        }
    }

    @Override
    public void destroy() {
        mWebView = null;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
