/*
 * Collects a web screen's options in a Builder through chained setters and exposes them through
 * read-only getters once build() is called. The defaults come from the builder's field
 * initialisers: every flag off except needLoadingText and urlIsSafe, loadingScale 1,
 * progressBarTopMargin 0, and all five custom components and listeners null. WebConfig keeps the
 * builder itself rather than copying its values, and each getter reads the builder's field at call
 * time.
 */
package com.tencent.now.app.web.webframework;

import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * How a web screen of the Now stack is set up: which parts (loading view, progress bar, error
 * view, pull to refresh) it has, and the listeners that replace the defaults.
 */
public class WebConfig {
    /**
     * The same builder that built this config, not a copy, so setters called on it after build()
     * change what this config's getters return.
     */
    private final Builder b;

    /**
     * Private, so a WebConfig can only come from Builder.build().
     */
    private WebConfig(Builder builder) {
        b = builder;
    }

    /** Hardware acceleration on and the URL treated as safe; everything else off. */
    public static WebConfig getDefaultConfig() {
        // needLoadingText also stays true and loadingScale stays 1, from the builder's field
        // defaults.
        return new Builder().setNeedHardwareAcceleration(true).build();
    }

    public boolean getNeedHardwareAcceleration() {
        return b.needHardwareAcceleration;
    }

    public boolean getHideLoadingByWeb() {
        return b.hideLoadingByWeb;
    }

    public boolean getNeedPullToRefresh() {
        return b.needPullToRefresh;
    }

    public boolean getForbidGoBack() {
        return b.forbidGoBack;
    }

    public boolean getNeedLoading() {
        return b.needLoading;
    }

    public boolean getNeedLoadingText() {
        return b.needLoadingText;
    }

    /**
     * No range check: whatever float the builder was given comes back, or 1f if it was never set.
     */
    public float getLoadingScale() {
        return b.loadingScale;
    }

    public boolean getNeedProgressBar() {
        return b.needProgressBar;
    }

    /**
     * 0 unless set, and returned exactly as given, with no unit conversion here.
     */
    public int getProgressBarTopMargin() {
        return b.progressBarTopMargin;
    }

    public boolean getNeedErrorView() {
        return b.needErrorView;
    }

    public boolean getNeedAutoPlayVideo() {
        return b.needAutoPlayVideo;
    }

    public boolean getUrlIsSafe() {
        return b.urlIsSafe;
    }

    /**
     * Null unless the builder was given one; the same holds for the four getters below.
     */
    public IComponent getCustomLoadingView() {
        return b.customLoadingView;
    }

    public IComponent getCustomProgressBar() {
        return b.customProgressBar;
    }

    public IReceivedError getCustomReceiveErrorListener() {
        return b.customReceiveErrorListener;
    }

    public WebChromeClient getCustomWebChromeClient() {
        return b.customWebChromeClient;
    }

    public OfflineWebView.OnLoadingPageCompleteListener getCustomLoadCompleteListener() {
        return b.customLoadCompleteListener;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * Builder().setNeedLoading(true).setNeedProgressBar(true).build(); calling a setter twice
     * keeps the last value.
     */
    public static class Builder {
        private boolean needHardwareAcceleration;
        private boolean hideLoadingByWeb;
        private boolean needPullToRefresh;
        private boolean forbidGoBack;
        private boolean needLoading;
        /**
         * Starts true, unlike the other flags, so only setNeedLoadingText(false) turns it off.
         */
        private boolean needLoadingText = true;
        private float loadingScale = 1f;
        private boolean needProgressBar;
        private int progressBarTopMargin;
        private boolean needErrorView;
        private boolean needAutoPlayVideo;
        /**
         * Also starts true, so a config counts the URL as safe unless setUrlIsSafe(false) is
         * called.
         */
        private boolean urlIsSafe = true;
        private IComponent customLoadingView;
        private IComponent customProgressBar;
        private IReceivedError customReceiveErrorListener;
        private WebChromeClient customWebChromeClient;
        private OfflineWebView.OnLoadingPageCompleteListener customLoadCompleteListener;

        public Builder setNeedHardwareAcceleration(boolean need) {
            needHardwareAcceleration = need;
            return this;
        }

        public Builder setHideLoadingByWeb(boolean hide) {
            hideLoadingByWeb = hide;
            return this;
        }

        public Builder setNeedPullToRefresh(boolean need) {
            needPullToRefresh = need;
            return this;
        }

        public Builder setForbidGoBack(boolean forbid) {
            forbidGoBack = forbid;
            return this;
        }

        public Builder setNeedLoading(boolean need) {
            needLoading = need;
            return this;
        }

        public Builder setNeedLoadingText(boolean need) {
            needLoadingText = need;
            return this;
        }

        public Builder setLoadingScale(float scale) {
            loadingScale = scale;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            needProgressBar = need;
            return this;
        }

        public Builder setProgressBarTopMargin(int margin) {
            progressBarTopMargin = margin;
            return this;
        }

        public Builder setNeedErrorView(boolean need) {
            needErrorView = need;
            return this;
        }

        public Builder setNeedAutoPlayVideo(boolean need) {
            needAutoPlayVideo = need;
            return this;
        }

        public Builder setUrlIsSafe(boolean safe) {
            urlIsSafe = safe;
            return this;
        }

        public Builder setCustomLoadingView(IComponent loading) {
            customLoadingView = loading;
            return this;
        }

        public Builder setCustomProgressBar(IComponent progressBar) {
            customProgressBar = progressBar;
            return this;
        }

        public Builder setCustomReceiveErrorListener(IReceivedError listener) {
            customReceiveErrorListener = listener;
            return this;
        }

        public Builder setCustomWebChromeClient(WebChromeClient client) {
            customWebChromeClient = client;
            return this;
        }

        public Builder setCustomLoadCompleteListener(OfflineWebView.OnLoadingPageCompleteListener listener) {
            customLoadCompleteListener = listener;
            return this;
        }

        /**
         * Wraps this builder rather than a copy, so two build() calls give configs that share
         * every value.
         */
        public WebConfig build() {
            return new WebConfig(this);
        }
    }
}
