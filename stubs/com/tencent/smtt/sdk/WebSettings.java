// Stand-in for the X5 WebView SDK: plain classes over android.webkit, no X5 core.
package com.tencent.smtt.sdk;

/** The X5 settings, passed on to the system WebView's settings where it still has them. */
public class WebSettings {
    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    public static final int LOAD_DEFAULT = -1;
    public static final int LOAD_NO_CACHE = 2;

    private final android.webkit.WebSettings mSys;
    private PluginState mPluginState = PluginState.OFF;
    private boolean mAppCacheEnabled;
    private String mAppCachePath;
    private long mAppCacheMaxSize;
    private boolean mSavePassword;

    WebSettings(android.webkit.WebSettings sys) {
        mSys = sys;
    }

    public void setPluginState(PluginState state) {
        mPluginState = state;
    }

    public PluginState getPluginState() {
        return mPluginState;
    }

    public void setRenderPriority(RenderPriority priority) {
    }

    public void setAppCacheEnabled(boolean enabled) {
        mAppCacheEnabled = enabled;
    }

    public void setAppCachePath(String path) {
        mAppCachePath = path;
    }

    public void setAppCacheMaxSize(long size) {
        mAppCacheMaxSize = size;
    }

    public void setSavePassword(boolean save) {
        mSavePassword = save;
    }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) {
        mSys.setSaveFormData(save);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        mSys.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setTextZoom(int textZoom) {
        mSys.setTextZoom(textZoom);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSys.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        mSys.setDisplayZoomControls(enabled);
    }

    public void setSupportZoom(boolean support) {
        mSys.setSupportZoom(support);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mSys.setJavaScriptEnabled(enabled);
    }

    public boolean getJavaScriptEnabled() {
        return mSys.getJavaScriptEnabled();
    }

    public void setAllowContentAccess(boolean allow) {
        mSys.setAllowContentAccess(allow);
    }

    public void setAllowFileAccess(boolean allow) {
        mSys.setAllowFileAccess(allow);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSys.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSys.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        mSys.setDatabaseEnabled(flag);
    }

    public void setMixedContentMode(int mode) {
        mSys.setMixedContentMode(mode);
    }

    public void setCacheMode(int mode) {
        mSys.setCacheMode(mode);
    }

    public int getCacheMode() {
        return mSys.getCacheMode();
    }

    public void setBlockNetworkImage(boolean flag) {
        mSys.setBlockNetworkImage(flag);
    }

    public void setDefaultTextEncodingName(String encoding) {
        mSys.setDefaultTextEncodingName(encoding);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSys.setLoadWithOverviewMode(overview);
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        mSys.setLoadsImagesAutomatically(flag);
    }

    public void setUseWideViewPort(boolean use) {
        mSys.setUseWideViewPort(use);
    }

    public String getUserAgentString() {
        String ua = mSys.getUserAgentString();
        return ua == null ? "" : ua;
    }

    public void setUserAgentString(String ua) {
        mSys.setUserAgentString(ua);
    }

    public void setUserAgent(String ua) {
        mSys.setUserAgentString(ua);
    }
}
