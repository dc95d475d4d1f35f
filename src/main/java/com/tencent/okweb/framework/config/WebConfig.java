/*
 * Holds the option set for one web page: flags for hardware acceleration, loading and error views,
 * pull-to-refresh, back navigation, URL safety and a transparent web view, plus optional custom
 * loading, error and title components. Values are gathered in the nested Builder, whose chained
 * setters each return the same builder, and build() copies them into a new instance that exposes
 * only getters. Builder booleans start false except the URL-safety flag, which starts true.
 */
package com.tencent.okweb.framework.config;

import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.component.ITitle;

/**
 * No setters exist, so once built the flags cannot change; the component and title references are
 * the same objects that were handed to the builder.
 */
public class WebConfig {
    private boolean isNeedHardwareAcceleration;
    private boolean isHideLoadingByWeb;
    private boolean isNeedPullToRefresh;
    private boolean isForbidGoBack;
    private boolean isNeedLoading;
    private boolean isNeedErrorView;
    private boolean isNeedLoadingInRefresh;
    private boolean isSafeUrl;
    private IComponent mCustomLoading;
    private IComponent mCustomErrorView;
    private ITitle mTitle;
    private boolean isWebViewTransparent;

    /**
     * Private so instances come only from Builder.build(); each value is read from the builder at
     * this moment, so later builder setter calls do not reach an already built config.
     */
    private WebConfig(Builder builder) {
        this.isNeedHardwareAcceleration = builder.isNeedHardwareAcceleration;
        this.isHideLoadingByWeb = builder.isHideLoadingByWeb;
        this.isNeedPullToRefresh = builder.isNeedPullToRefresh;
        this.isForbidGoBack = builder.isForbidGoBack;
        this.isNeedLoading = builder.isNeedLoading;
        this.isNeedErrorView = builder.isNeedErrorView;
        this.isNeedLoadingInRefresh = builder.isNeedLoadingInRefresh;
        this.isSafeUrl = builder.isSafeUrl;
        this.mCustomLoading = builder.mCustomLoading;
        this.mCustomErrorView = builder.mCustomErrorView;
        this.mTitle = builder.mTitle;
        this.isWebViewTransparent = builder.isWebViewTransparent;
    }

    /**
     * Turns on hardware acceleration only; every other flag keeps its builder default, so the
     * URL-safety flag is true and the rest false, and no custom components or title are set.
     */
    public static WebConfig getDefaultConfig() {
        return new Builder()
                .setNeedHardwareAcceleration(true)
                .build();
    }

    public boolean getNeedHardwareAcceleration() {
        return isNeedHardwareAcceleration;
    }

    public boolean getHideLoadingByWeb() {
        return isHideLoadingByWeb;
    }

    public boolean getNeedPullToRefresh() {
        return isNeedPullToRefresh;
    }

    public boolean getForbidGoBack() {
        return isForbidGoBack;
    }

    public boolean getNeedLoading() {
        return isNeedLoading;
    }

    public boolean getNeedErrorView() {
        return isNeedErrorView;
    }

    /**
     * Null when no custom loading component was given.
     */
    public IComponent getCustomLoadingView() {
        return mCustomLoading;
    }

    public IComponent getCustomErrorView() {
        return mCustomErrorView;
    }

    public ITitle getTitle() {
        return mTitle;
    }

    public boolean getNeedLoadingInRefresh() {
        return isNeedLoadingInRefresh;
    }

    /**
     * True unless setUrlIsSafe(false) was called on the builder, since the builder starts this
     * flag at true.
     */
    public boolean getUrlIsSafe() {
        return isSafeUrl;
    }

    public boolean getWebViewTransparent() {
        return isWebViewTransparent;
    }

    public static class Builder {
        private boolean isNeedHardwareAcceleration;
        private boolean isHideLoadingByWeb;
        private boolean isNeedPullToRefresh;
        private boolean isForbidGoBack;
        private boolean isNeedLoading;
        private boolean isNeedErrorView;
        private IComponent mCustomLoading;
        private IComponent mCustomErrorView;
        private ITitle mTitle;
        private boolean isNeedLoadingInRefresh;
        /**
         * The only field with a non-false default; a config built without calling setUrlIsSafe
         * reports its URL as safe.
         */
        private boolean isSafeUrl = true;
        private boolean isWebViewTransparent;

        public Builder setNeedHardwareAcceleration(boolean isNeedHardwareAcceleration) {
            this.isNeedHardwareAcceleration = isNeedHardwareAcceleration;
            return this;
        }

        public Builder setHideLoadingByWeb(boolean isHideLoadingByWeb) {
            this.isHideLoadingByWeb = isHideLoadingByWeb;
            return this;
        }

        public Builder setNeedPullToRefresh(boolean isNeedPullToRefresh) {
            this.isNeedPullToRefresh = isNeedPullToRefresh;
            return this;
        }

        public Builder setNeedLoading(boolean isNeedLoading) {
            this.isNeedLoading = isNeedLoading;
            return this;
        }

        public Builder setNeedErrorView(boolean isNeedErrorView) {
            this.isNeedErrorView = isNeedErrorView;
            return this;
        }

        public Builder setForbidGoBack(boolean isForbidGoBack) {
            this.isForbidGoBack = isForbidGoBack;
            return this;
        }

        public Builder setCustomLoadingView(IComponent loading) {
            this.mCustomLoading = loading;
            return this;
        }

        public Builder setCustomErrorView(IComponent error) {
            this.mCustomErrorView = error;
            return this;
        }

        public Builder setTitle(ITitle title) {
            this.mTitle = title;
            return this;
        }

        public Builder setNeedLoadingInRefresh(boolean isNeedLoadingInRefresh) {
            this.isNeedLoadingInRefresh = isNeedLoadingInRefresh;
            return this;
        }

        public Builder setUrlIsSafe(boolean isSafe) {
            this.isSafeUrl = isSafe;
            return this;
        }

        public Builder setWebViewTransParent(boolean isWebViewTransParent) {
            this.isWebViewTransparent = isWebViewTransParent;
            return this;
        }

        /**
         * Can be called more than once; each call returns a separate config from the builder's
         * current values.
         */
        public WebConfig build() {
            return new WebConfig(this);
        }
    }
}
