/*
 * Fetches CGI data through the ICGILoader held by OkWebManager and hands it on as a JSON string.
 * With no loader it calls onError(-1) synchronously. A null callback is tolerated.
 */
package com.tencent.okweb.webview.preloadcgi;

import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.utils.OkWebLog;

import org.json.JSONObject;

class CGIRequest {

    void requestData(final String requestUrl, final IConcurrentCallback callback) {

        ICGILoader loader = OkWebManager.getInstance().getCGILoader();
        if (loader == null) {
            OkWebLog.e(CGIDataManager.TAG, "requestData error, loader is null");
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }

        // No extra parameters are passed, so the loader gets only the URL.
        loader.getPageData(requestUrl, null, new ICGILoader.OnCgiResponse() {
            @Override
            public void onReceive(final JSONObject data) {
                // A null response calls neither onReceive nor onError, so the caller gets no
                // report for it.
                if (data == null || callback == null) {
                    return;
                }
                callback.onReceive(data.toString());
            }

            @Override
            public void onError(int code) {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }
}
