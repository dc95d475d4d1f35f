/*
 * Collects the objects a host supplies to the web framework, such as the Application, report,
 * cookie, WebView creator, frame page URL, CGI loader, offline implementation, adapter factory and
 * JS module creator. The Builder gathers them through chained setters, and build() copies them
 * into a configuration whose package-private fields OkWebManager reads directly. The three debug
 * switches are not stored in the configuration. They write static DebugSetting flags at the moment
 * they are called, so they take effect even if build() is never called.
 */
package com.tencent.okweb.framework.core.manager;

import android.app.Application;

import com.tencent.okweb.cookie.ICookie;
import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.offline.IOffline;
import com.tencent.okweb.report.IReport;
import com.tencent.okweb.webview.IWebViewCreator;
import com.tencent.okweb.webview.preloadcgi.ICGILoader;

public class OkWebConfiguration {

    Application mApplication;

    IReport mReport;

    ICookie mCookie;

    IWebViewCreator mWebViewCreator;

    String mWebFrameUrl;

    ICGILoader mCgiLoader;

    IOffline mOffline;

    IFactory mFactory;

    IJsModuleProviderCreator mJsModuleProviderCreator;

    /**
     * Copies each builder reference once, so calling a setter on the builder after build() does
     * not change an existing configuration.
     */
    private OkWebConfiguration(Builder builder) {
        mReport = builder.mReport;
        mCookie = builder.mCookie;
        mApplication = builder.mApplication;
        mWebViewCreator = builder.mWebViewCreator;
        mWebFrameUrl = builder.mWebFrameUrl;
        mCgiLoader = builder.mCgiLoader;
        mOffline = builder.mOffline;
        mFactory = builder.mFactory;
        mJsModuleProviderCreator = builder.mJsModuleProviderCreator;
    }

    public static class Builder {
        Application mApplication;

        IReport mReport;

        ICookie mCookie;

        IWebViewCreator mWebViewCreator;

        String mWebFrameUrl;

        ICGILoader mCgiLoader;

        IOffline mOffline;

        IFactory mFactory;

        IJsModuleProviderCreator mJsModuleProviderCreator;

        /**
         * The Application is the only constructor argument and is not null-checked here;
         * OkWebManager.init calls getApplicationContext() on it, so a null fails there.
         */
        public Builder(Application application) {
            mApplication = application;
        }


        public Builder setReport(IReport report) {
            mReport = report;
            return this;
        }

        public Builder setCookie(ICookie cookie) {
            mCookie = cookie;
            return this;
        }


        public Builder setWebViewCreator(IWebViewCreator creator) {
            mWebViewCreator = creator;
            return this;
        }


        /**
         * 是否开启Debug模式
         *
         * @param isDebugMode 是否开debug
         * @return 当前builder
         */
        public Builder enableDebugMode(boolean isDebugMode) {
            // Writes a process-wide static right away rather than a builder field, so it affects
            // every configuration and stays set after build().
            DebugSetting.sDebugMode = isDebugMode;
            return this;
        }

        /**
         * 是否禁用离线
         *
         * @param isDisable 是否禁用离线
         * @return 当前builder对象
         */
        public Builder disableOffline(boolean isDisable) {
            // Like the other debug switches, this is a global static set at call time, not a value
            // carried by the built configuration.
            DebugSetting.sDisableOffline = isDisable;
            return this;
        }


        /**
         * 是否禁用x5内核
         */
        public Builder disableX5(boolean isDisable) {
            // OkWebManager reads this flag inside the X5 task that init posts; when it is true,
            // that task forces the system WebView.
            DebugSetting.sDisableX5 = isDisable;
            return this;
        }

        /**
         * 设置封装web的框架页
         *
         * @param webFrameUrl 封装web的框架页
         * @return 当前builder对象
         */
        public Builder setWebFrameUrl(String webFrameUrl) {
            mWebFrameUrl = webFrameUrl;
            return this;
        }

        /**
         * webview的CGI请求
         *
         * @param loader 自定义的CGI请求对象
         * @return 当前builder对象
         */
        public Builder setCGILoader(ICGILoader loader) {
            mCgiLoader = loader;
            return this;
        }

        public Builder setOfflineImpl(IOffline offline) {
            mOffline = offline;
            return this;
        }

        /**
         * 设置webview适配的工厂
         */
        public Builder setAdapterFactory(IFactory factory) {
            mFactory = factory;
            return this;
        }

        /**
         * 设置js模块的创建器
         */
        public Builder setJsModuleProviderCreator(IJsModuleProviderCreator creator) {
            mJsModuleProviderCreator = creator;
            return this;
        }

        /**
         * Each call makes a new configuration from the builder's current values; any setter never
         * called leaves its field null.
         */
        public OkWebConfiguration build() {
            return new OkWebConfiguration(this);
        }
    }
}
