/*
 * Connects okweb's IOffline interface to the offline-package library for a single context. init
 * must run OfflineWebGlobal.init before the other calls rely on it. createOfflinePackage builds an
 * OfflineWebEngine for one web view, tied to the user id given through setUId. The lookup methods
 * take a business id and return that business's package path, preload-JS config or readiness, and
 * loadOfflinePackageFromWeb starts a download for one or more ids.
 */
package com.tencent.falco.webview;

import android.content.Context;

import com.tencent.falco.webview.offline.OfflineWebEngine;
import com.tencent.offline.OfflineWebGlobal;
import com.tencent.falco.webview.offline.PreloadJsFrameHelper;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.okweb.offline.IOffline;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.webview.BaseWebView;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OfflineInstance implements IOffline {
    private String uId=null;
    private Logger logger = LoggerFactory.getLogger("OfflineInstance");
    private final Context context;

    OfflineInstance(Context context) {
        this.context = context;
    }

    void setUId(String uId) {
        this.uId = uId;
    }

    @Override
    public void init() {
        OfflineWebGlobal.init(context);
    }

    @Override
    public IOfflinePackage createOfflinePackage(BaseWebView webView) {
        // setUId must be called first; with no user id, or with a null view, no engine is built
        // and the caller gets null.
        if(webView == null || uId==null){
            logger.error("not walk to offline, webView is {}, or uId is {}", webView ,uId);
            return null;
        }
        OfflineWebEngine.Builder builder = new OfflineWebEngine.Builder();
        // The engine uses the web view's own context, not the context stored in this instance.
        builder.setWebView(webView)
                .setContext(webView.getContext())
                .setUin(uId);
        return builder.build();
    }

    @Override
    public String getOfflinePackagePath(String businessId) {
        return OfflineUtils.getHtmlDir(businessId, context);
    }

    @Override
    public String getPreloadJsConfig(String businessId) {
        return PreloadJsFrameHelper.getInstance().getJsConfig(businessId, context);
    }

    @Override
    public boolean isOfflinePackageReady(String businessId) {
        // With an html dir of "/d" and business id "123", the path checked is
        // "/d/123/config.json"; only its existence counts, not its contents.
        String configFile = OfflineUtils.getHtmlDir(businessId, context) + File.separator + businessId + File.separator  + "config.json";
        File file = new File(configFile);
        return file.exists();
    }

    @Override
    public void loadOfflinePackageFromWeb(boolean isAutoUnZip, boolean isForced, String... businessId) {
        // The varargs ids are passed on as one array, and the null listener means there is no
        // completion callback here.
        new OfflineWebGlobal.Builder(context)
                .setAutoUnzip(isAutoUnZip)
                .setForced(isForced)
                .setBusinessIds(businessId)
                .setLoadListener(null)
                .loadOfflineWeb();
    }
}
