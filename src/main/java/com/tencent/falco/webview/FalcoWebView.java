/*
 * Provides the app's WebView, configured once at construction and adjusted again for each loaded
 * URL. The constructor hides the scroll bars, removes three script interfaces, and applies the
 * settings: JavaScript and DOM storage on, an app cache in a private "cache" directory, and the
 * static user-agent suffix appended. loadUrlSetting re-applies that suffix for http URLs when it
 * is missing, and under test flags rewrites the URL through UrlInject. The inner client routes
 * navigation by scheme: mqqapi and weixin go out as VIEW intents, jsbridge calls go to the JS
 * module provider, http and https go to the base client, and every other scheme is swallowed. The
 * static userAgentSuffix and fastestId are shared by all instances and should be set before a view
 * is built, so that the constructor picks up the suffix.
 */
package com.tencent.falco.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.falco.components_shared_lib.TestUtil;
import com.tencent.falco.webview.url.UrlInject;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FalcoWebView extends BaseWebView {

    private Logger logger = LoggerFactory.getLogger("FalcoWebView");

    public FalcoWebView(Context context) {
        // Both constructors replace the given context with the application's base context, so the
        // caller's context (an Activity, for example) is not kept; the cast fails if
        // getApplicationContext does not return an Application.
        this(((Application) context.getApplicationContext()).getBaseContext(), null);
    }

    public FalcoWebView(Context context, AttributeSet attrs) {
        super(((Application) context.getApplicationContext()).getBaseContext(), attrs);
        initSelf();
    }

    @Override
    protected BaseWebViewClient createOkWebClient() {
        return new FalcoWebViewClient(this);
    }

    private void initSelf() {
        // When the extension object exists, the scroll bars are turned off on it; otherwise they
        // are turned off on this view itself.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
            getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        } else {
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
        }
        // Older Android WebView versions register these three interface names by default; removing
        // them keeps them out of page script.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        initWebSetting();
    }

    @SuppressLint("NewApi")
    private void initWebSetting() {
        WebSettings webSetting = getSettings();
        // Each version check guards a call that is missing on older API levels, which is why the
        // method suppresses the NewApi lint warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webSetting.setPluginState(WebSettings.PluginState.ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        // Text zoom is fixed at 100 percent; the built-in zoom controls are enabled, but
        // setSupportZoom(false) turns zooming off.
        webSetting.setTextZoom(100);
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(false);
        webSetting.setJavaScriptEnabled(true);

        removeJavascriptInterface("searchBoxJavaBridge_");
        webSetting.setSavePassword(false);
        webSetting.setAllowContentAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache limit.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        webSetting.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // getDir returns the app-private directory for the name "cache", creating it if needed,
        // and the app cache is pointed there before it is enabled.
        String dir = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        getSettings().setAppCachePath(dir);
        getSettings().setAppCacheEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT, so cache use follows the normal HTTP cache rules.
        webSetting.setCacheMode(-1);

        // The suffix is read once here, and an empty suffix leaves the agent unchanged; a suffix
        // set later only reaches this view through loadUrlSetting.
        String ua = webSetting.getUserAgentString();
        ua += FalcoWebView.userAgentSuffix;
        webSetting.setUserAgentString(ua);
    }

    /**
     * Shared by every instance and changed only through the package-level setter.
     */
    private static String userAgentSuffix = "";

    static void setUserAgentSuffix(String userAgentSuffix) {
        FalcoWebView.userAgentSuffix = userAgentSuffix;
    }

    /**
     * Stays -1 until setFastestSuffix is called; it is only used when the WebViewUrlFastest flag
     * is on.
     */
    private static long fastestId = -1;

    static void setFastestSuffix(long id){
        FalcoWebView.fastestId = id;
    }

    @Override
    protected String loadUrlSetting(String url) {
        // startsWith("http") matches both http and https; the log records only whether a cookie
        // exists, never its value.
        if (url.startsWith("http")) {
            logger.info("cookie present: {}", CookieManager.getInstance().getCookie(url) != null);
            WebSettings webSetting = getSettings();
                String originalUserAgentString = webSetting.getUserAgentString();
                String uaNeedSet = originalUserAgentString;
                // The contains check stops double appending: if the constructor already added
                // suffix "X", the agent "…X" is set back unchanged.
                if(!userAgentSuffix.isEmpty() && !originalUserAgentString.contains(userAgentSuffix)){
                    uaNeedSet += userAgentSuffix;
                }
                webSetting.setUserAgentString(uaNeedSet);
        }
        // Both rewrites can apply, in this order: the fast-proxy rewrite receives the output of
        // changeToHttp.
        if(TestUtil.ConfigFlag.Http.get()){
            url = UrlInject.changeToHttp(url);
        }
        if(TestUtil.ConfigFlag.WebViewUrlFastest.get()){
            url = UrlInject.changeToFastProxy(url, fastestId);
        }
        logger.info("load url translate: {}", url);
        return url;
    }

    private class FalcoWebViewClient extends BaseWebViewClient {

        FalcoWebViewClient(BaseWebView baseWebView) {
            super(baseWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
            // A null URL returns false, leaving the load to the WebView.
            if (urlString == null) {
                return false;
            }
            if (logger.isInfoEnabled()) {
                logger.info("override url:{}", urlString);
            }
            Uri uri = Uri.parse(urlString);
            String scheme = uri.getScheme();
            // For mqqapi and weixin, FLAG_ACTIVITY_NEW_TASK is added whenever the context is not
            // an Activity, because Android requires it for a start from a non-Activity context. A
            // failure, such as no app handling the scheme, is only logged, and true is returned so
            // the WebView never loads the URL itself.
            if ("mqqapi".equalsIgnoreCase(scheme)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    Context context = webView.getContext();
                    boolean isActivity = context instanceof Activity;
                    if (!isActivity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    if (logger.isErrorEnabled()) {
                        logger.error("call mqqapi error", e);
                    }
                }
                return true;
            } else if ("weixin".equalsIgnoreCase(scheme)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                    Context context = webView.getContext();
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    if (logger.isErrorEnabled()) {
                        logger.error("call weixin error", e);
                    }
                }
                return true;
            } else if ("jsbridge".equalsIgnoreCase(scheme)) {
                Map<String, String> parameter = new HashMap<>();
                Set<String> paramNames = uri.getQueryParameterNames();
                for (String name : paramNames) {
                    String value = uri.getQueryParameter(name);
                    if (value != null) {
                        parameter.put(name, value);
                    }
                }
                String pluginName = uri.getAuthority();
                String method = uri.getPath();
                if (method != null && method.length() > 0) {
                    method = method.substring(1);
                }
                // mJsModuleProvider comes from BaseWebViewClient; after dispatching, jsbridge
                // falls through to the check below and ends by returning true.
                mJsModuleProvider.callFunction(pluginName, method, parameter);
            }
            // Only http and https reach the base client; every other scheme, jsbridge included,
            // returns true so the WebView does not navigate.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return super.shouldOverrideUrlLoading(webView, urlString);
            }
            return true;
        }

    }

}
