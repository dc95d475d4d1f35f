package com.tencent.okweb.framework.config;

/** How a page may be preloaded: its name in the preload pool and what to keep. */
public class PreloadConfig {
    public String webName;
    public boolean isNeedCacheWebView;
    public boolean isNeedPreloadUrl;

    public static PreloadConfig getDefaultConfig() {
        return new PreloadConfig();
    }
}
