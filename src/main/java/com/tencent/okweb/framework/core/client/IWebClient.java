/*
 * Defines what a web page client offers: three ways to load a URL, access to its proxy, config,
 * adapter, JS modules and JS sender, a named callback store, loading and error views, refresh and
 * back handling, and the onCreate and destroy pair. It is package-private, so only clients in this
 * package implement it; BaseWebClient leaves the loadUrl methods to subclasses.
 */
package com.tencent.okweb.framework.core.client;

import android.view.ViewGroup;

import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;

import java.util.List;
import java.util.Observer;

interface IWebClient {
    void loadUrl(String url);

    void loadUrl(String url, boolean cleanCache, List<Interceptor> jsInterceptors);

    void loadUrl(String url, List<Interceptor> jsInterceptors);

    WebParentProxy getParentProxy();

    WebConfig getWebConfig();

    BaseWebAdapter getWebAdapter();

    IJsModuleProvider getJsModuleProvider();

    void putCallback(String functionName, String callbackInfo);

    String getCallback(String name);

    void setUrl(String url);

    void showLoading();

    void hideLoading();

    void showErrorView();

    void registerLoadStateObserver(Observer observer);

    void refreshPage(boolean clearCache);

    boolean onBackPress();

    IJsSender getJsSender();

    void onCreate(ViewGroup rootView, ViewGroup webContainer);

    void destroy();
}
