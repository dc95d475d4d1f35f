package com.tencent.now.app.common.widget.offlineweb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.biz.webviewplugin.OfflinePlugin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.DirType;
import com.tencent.hy.common.utils.QTDirectoryContext;
import com.tencent.lcs.ipc.OnLcsReady;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.app.web.PerformanceUtil;
import com.tencent.now.app.web.account.CookiePlantHelper;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.IReceivedError;
import com.tencent.offline.IOfflineWebEngine;
import com.tencent.offline.OfflineWebEngine;
import com.tencent.room.RoomCenter.RoomEventCenter.CrashReportEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customized Webview This class easy to hook API for the following actions: 1.handle scroll event.
 * (e.g. load mores) 2.javascript bridge to invoke native code. 3.define some common webview
 * settings. 4.handle some events while loading urls.
 */

public class OfflineWebView extends WebView {

    /**
     * Log tag used by every log line in this class.
     */
    private static final String TAG = OfflineWebView.class.getSimpleName();
    public static final String FORBIDDEN_GO_BACK = "forbidden_go_back";
    private OnScrollChangedListener mOnScrollChangedListener;
    private OnLoadingPageStartListener mOnLoadingPageStartListener;
    private OnLoadingPageCompleteListener mOnLoadingPageCompleteListener;
    private OfflinePlugin mOfflinePlugin;
    private IOfflineWebEngine mOfflineWebEngine;

    /**
     * Receives every accepted jsbridge command and keeps the interfaces added through
     * addNewJavascriptInterface; it is created first in initAll, so it is non-null once the
     * constructor returns.
     */
    private OfflineWebViewProvider mProvider;
    // protect some API from destroy state.
    private boolean mIsDestroying = false;
    /**
     * Top-level domains whose pages may use the bridge. canHandleJsBridge compares each entry for
     * exact equality with the current page's lowercased top-level domain, and an empty list lets
     * every page through.
     */
    private List<String> mJsRules = new ArrayList<>();

    private IReceivedError mURLReceivedError;

    /**
     * When true, canGoBack reports false whatever history the view holds.
     */
    private boolean mIsForbidGoBack = false;

    // invoke by js bridge listener.
    private IJsBridgeListener mJsBridgeListener;
    /**
     * Per-instance tag, simple class name plus the hex identity hash (for example
     * "OfflineWebView@1a2b3c"), so draw reports from two live views can be told apart.
     */
    private final String mReportTag = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * User agent as the engine reported it before initWebSettings appended the app suffix; it
     * stays empty if getSettings() returned null.
     */
    private String uaWithoutSdk = "";

    /**
     * Empty marker type with no fields.
     */
    public static class X5InitCompleteEvent {

    }

    public String getUaWithoutSdk() {
        return uaWithoutSdk;
    }

    /**
     * Static, so every instance shares it. Each assignment in this class sets it to true.
     */
    private static boolean mX5init = true;

    /**
     * Starts X5 environment initialisation and continues if the call throws VerifyError. After
     * starting it, the method forces the system WebView when running as a plugin or on API level
     * 17 and below.
     */
    public static void initX5(Context context) {
        mX5init = true;
        try {
            QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {

                }

                @Override
                public void onCoreInitFinished() {
                    mX5init = true;
                }
            });
        } catch (VerifyError e) {

        }
        if (BasicUtils.isRunningPlugin()) {
            QbSdk.forceSysWebView();
        }

        // disable X5 on low API levels.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            QbSdk.forceSysWebView();
            LogUtil.i(TAG, "disable x5 with low api level");
        }
    }

    /**
     * Reports the shared static flag set in initX5.
     */
    public static boolean isX5Init() {
        return mX5init;
    }

    /**
     * 获取web层的滚动事件 例如加载更多，下拉刷新
     */
    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        this.mOnScrollChangedListener = l;
    }

    public void setIReceivedErrorListener(IReceivedError mURLReceivedError) {
        this.mURLReceivedError = mURLReceivedError;
    }

    public void setmOnLoadingPageStartListener(OnLoadingPageStartListener l) {
        this.mOnLoadingPageStartListener = l;
    }

    public void setOnLoadingPageCompleteListener(OnLoadingPageCompleteListener l) {
        this.mOnLoadingPageCompleteListener = l;
    }

    public interface OnScrollChangedListener {

        void onScroll(int l, int t, int oldl, int oldt);
    }

    public interface OnLoadingPageStartListener {

        void OnLoadingPageStart();
    }

    public interface OnLoadingPageCompleteListener {

        void OnLoadingPageComplete();
    }


    /**
     * A null or empty URL returns silently with no report and no load. The two report events are
     * sent before the LCS wait, so they are recorded even if the account wait later times out.
     */
    public void offlineLoadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Date now = new Date();
        // The pattern uses underscores between the time fields, so the stamp has no colons.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        String strDate = formatter.format(now);

        // The key includes the current time in milliseconds, so each call produces a distinct
        // report key.
        RoomEventCenter.getInstance().process(new CrashReportEvent("url_" + System.currentTimeMillis(), url + " " + strDate + "\r\n").setType(512));

        RoomEventCenter.getInstance().process(new CrashReportEvent("kernel", getTbsCoreVersion(AppRuntime.getContext()) + "\r\n").setType(512));
        // Appends fromid with "&" if the URL already has a query and with "?" otherwise:
        // "page?a=1" becomes "page?a=1&fromid=7", and "page" becomes "page?fromid=7".
        final String urlWithFromid = url + (url.contains("?") ? "&" : "?") + "fromid=" + NowPluginProxy.getFromId();
        // If the LCS client is ready, the page loads at once; otherwise doLoad runs from onReady.
        // On timeout the URL is only logged and never loaded.
        if (AppRuntime.getRuntime().getLcsClient().lcsReady()) {
            LogUtil.e(TAG, "account ready, load url");
            doLoad(urlWithFromid);
        } else {
            AppRuntime.getRuntime().getLcsClient().waitLcs(new OnLcsReady() {
                @Override
                public void onReady() {
                    LogUtil.e(TAG, "wait account OK! load url");
                    doLoad(urlWithFromid);
                }

                @Override
                public void onTimeout() {
                    LogUtil.e(TAG, "wait account Timeout!");
                }
            });
        }
    }

    /**
     * Cookies are planted before the load starts so that the first request carries them.
     */
    void doLoad(String urlWithFromid) {
        CookiePlantHelper.plant(urlWithFromid);

        // Offline packages are on unless the debug switch disables them. The direct path goes
        // through this class's loadUrl, which applies the free-flow rewrite off WiFi.
        if (!DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE) {
            mOfflineWebEngine.loadUrl(urlWithFromid);
        } else {
            loadUrl(urlWithFromid);
        }
    }

    public OfflineWebView(Context context) {
        this(context, null);
    }

    public OfflineWebView(Context context, AttributeSet attrs) {
        // In plugin mode the view is built on the application context from AppRuntime rather than
        // the caller's context, so getContext() returns that context. initAll runs after super
        // because it needs the constructed view and its settings.
        super(AppConfig.isPluginMode() ? AppRuntime.getContext() : context, attrs);

        initAll();
    }

    /**
     * Unlike the one-argument overload, this one neither rewrites the URL for free-flow nor
     * catches exceptions from the engine.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (mIsDestroying) {
            LogUtil.i(TAG, "ignore load url after destroy");
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        if (mIsDestroying) {
            LogUtil.i(TAG, "ignore load url after destroy");
            return;
        }

        // Off WiFi the URL is rewritten by FreeFlowExternalUtils before loading. This includes the
        // "javascript:" URLs that callJs builds and the links that OfflineWebClient reloads.
        if (!NetworkUtil.isWiFi()) {
            url = FreeFlowExternalUtils.getNewUrl(url);
            LogUtil.e("FreeFlow", "webview load url:" + url);
        }

        // Exceptions from the engine's loadUrl are logged and swallowed, so callers never see a
        // load failure here.
        try {
            super.loadUrl(url);
        } catch (Exception e) {
            LogUtil.e(TAG, "loadUrl exception, e=" + e.toString());
        }
    }

    /**
     * 获取webserver的代理地址
     */
    private String getWebDebugProxyUrl(String url) {
        // A URL that already contains the proxy host is returned unchanged. The replacement host
        // ends with the searched host, so a second pass would otherwise prefix it again.
        if (url.contains("fastest.now.qq.com")) {
            return url;
        }
        String proxyUrl = url.replace("now.qq.com", "fastest.now.qq.com");
        proxyUrl = proxyUrl.replace("8.url.cn", "fastest.now.qq.com/8_url_cn");
        return proxyUrl;
    }

    /**
     * Like the other load entry points, this drops the call once destroy() has begun.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        if (mIsDestroying) {
            LogUtil.i(TAG, "ignore load url after destroy");
            return;
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (mIsDestroying) {
            LogUtil.i(TAG, "ignore load url after destroy");
            return;
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (mIsDestroying) {
            LogUtil.i(TAG, "ignore load url after destroy");
            return;
        }
        super.postUrl(url, postData);
    }

    /**
     * Only delegates to the engine.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Sends a crash-report event with this instance's tag, the current URL and "begin" or "end".
     */
    @Deprecated
    private void reportDrawingWebview(boolean isEnd) {
        String url = getUrl();
        String end = isEnd ? "end" : "begin";
        RoomEventCenter.getInstance().process(new CrashReportEvent("webviewDraw", "webview : " +
                mReportTag + " url : " + url + " status : " + end).setType(512));
    }

    /**
     * Order matters: the provider and domain rules come first, then settings, the WebViewClient,
     * interface removal and the accessibility workaround. The OfflinePlugin and the offline engine
     * are built last. The engine is built with the current account uid as a string, and doLoad
     * relies on it being non-null.
     */
    private void initAll() {
        mProvider = new OfflineWebViewProvider();

        // These default rules allow bridge calls from their pages without any addJsSupportDomain
        // call.
        mJsRules.add("qq.com");
        mJsRules.add("yuzijiang.tv");
        // The app's own pages on its placeholder host (app.example) call the bridge as well.
        mJsRules.add("app.example");
        initWebSettings();
        // Installing the client here routes every navigation and resource request of this view
        // through OfflineWebClient.
        setWebViewClient(new OfflineWebClient());
        safeCheck();
        disableAccessibility(getContext());
        // The plugin gets the application context and this view. The client consults it for
        // offline URLs and intercepted resources, and destroy() calls its onDestroy.
        mOfflinePlugin = new OfflinePlugin(AppRuntime.getContext(), OfflineWebView.this);
        PerformanceUtil.log("web_performance", "webview init all");

        mOfflineWebEngine = new OfflineWebEngine.Builder()
                .setUin(String.valueOf(AppRuntime.getAccount().getUid()))
                .setContext(AppRuntime.getContext())
                .setWebView(OfflineWebView.this)
                .build();
    }

    /**
     * If getSettings() returns null, nothing is configured and uaWithoutSdk stays empty.
     */
    @SuppressLint("NewApi")
    protected void initWebSettings() {
        WebSettings settings = getSettings();

        if (settings == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }
        // Scrollbar calls go to getView(), the view the engine actually renders into.
        getView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getView().setVerticalScrollBarEnabled(false);

        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);

        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // AppCacheMaxSize is 8 × 1024 × 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(AppCacheMaxSize);
        settings.setAllowFileAccess(true);

        // 我们默认false。
        settings.setDisplayZoomControls(false);
        // 设置应用缓存文件路径
        settings.setAppCachePath(QTDirectoryContext.getDir(DirType.cache));
        // 启用 应用缓存
        settings.setAppCacheEnabled(true);
        // A stored developer flag, false by default, switches the view to never use the HTTP
        // cache.
        if (StoreMgr.getBoolean("DEV_WEB_NO_CACHE", false)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // The base agent is read before the suffix is appended, so getUaWithoutSdk() still returns
        // the unmodified string.
        uaWithoutSdk = getSettings().getUserAgentString();
        String actualVersion=BasicUtils.getVersionName();
        if (!TextUtils.isEmpty(actualVersion)){
            // Keeps only the part of the version name before the first underscore: "5.2.0_1234"
            // becomes "5.2.0". With Android release "9", the agent then ends in " Now/5.2.0_9".
            int index= actualVersion.indexOf("_");
            if(index!=-1){
                actualVersion=actualVersion.substring(0,index);
            }
        }
        String userAgent = uaWithoutSdk + " Now/" + actualVersion + "_" + Build.VERSION.RELEASE;
        settings.setUserAgentString(userAgent);
        LogUtil.i(TAG, " the UA is:" + settings.getUserAgentString());

        // 2: mixed content compatibility mode
        settings.setMixedContentMode(2);
    }

    /**
     * Affects only canGoBack; history itself is kept.
     */
    public void setForbidGoBack(boolean forbidGoBack) {

        mIsForbidGoBack = forbidGoBack;
    }

    @Override
    public boolean canGoBack() {

        return mIsForbidGoBack ? false : super.canGoBack();
    }

    /**
     * The layer type is applied only when there is no X5 extension, that is, on the system
     * WebView. With X5 the call is logged and ignored, and setX5LayerType is the way to force it.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {

        if (getX5WebViewExtension() == null) {
            super.setLayerType(layerType, paint);
            LogUtil.i(TAG, " use system webview");
        } else {
            LogUtil.i(TAG, " use x5webview");
        }
    }

    /**
     * Bypasses the X5 check in setLayerType and always applies the layer type.
     */
    public void setX5LayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
    }

    /**
     * The flag is set first so that loads triggered during teardown and callJs runnables still
     * queued are dropped. The view is then detached, listeners are cleared, provider interfaces
     * are removed and the plugin is shut down before super.destroy(). Any exception from
     * super.destroy() is only logged.
     */
    @Override
    public void destroy() {
        mIsDestroying = true;
        removeAllViews();
        // Assumes the parent, if any, is a ViewGroup.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        mOnScrollChangedListener = null;
        mOnLoadingPageStartListener = null;
        mOnLoadingPageCompleteListener = null;
        removeAllNewJavascriptInterface();
        mOfflinePlugin.onDestroy();
        try {
            super.destroy();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * The listener is called after the engine has updated its own scroll state.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setJsBridgeListener(IJsBridgeListener jsBridgeListener) {
        this.mJsBridgeListener = jsBridgeListener;
    }

    public void addNewJavascriptInterface(IBaseJavascriptInterface interface_, String name) {
        LogUtil.i(TAG, "addNewJavascriptInterface name = " + name);
        LogUtil.i(TAG, "addNewJavascriptInterface object = " + interface_);
        mProvider.addNewJavascriptInterface(interface_, name);
    }

    /**
     * Ignores every call, so no object is ever injected directly into page scripts through this
     * view.
     */
    @Override
    @Deprecated
    public void addJavascriptInterface(Object object, String name) {
        // not available now .
    }

    public void removeNewJavascriptInterface(String name) {
        mProvider.removeNewJavascriptInterface(name);
    }

    public void removeAllNewJavascriptInterface() {
        mProvider.removeAllNewJavascriptInterface();
    }

    /**
     * Entries are compared exactly against a lowercased domain, so an entry with capital letters
     * never matches. Duplicates are harmless because the first match decides.
     */
    public void addJsSupportDomain(String s) {
        mJsRules.add(s);
    }


    private boolean canHandleJsBridge(String url) {
        if (mJsRules.size() == 0) {
            return true;
        }
        try {
            String topDomain = BasicUtils.getTopLevelDomainInLowerCase(getUrl());
            for (String rule : mJsRules) {
                if (topDomain.equals(rule)) {
                    if ("yuzijiang.tv".equals(rule)) {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            String authority = uri.getAuthority();
                            String pathString = uri.getPath();
                            // Drops the leading "/" from the path, so "/payByToken" becomes
                            // "payByToken".
                            String path = pathString.substring(1, pathString.length());
                            if ("ui".equals(authority) && "payByToken".equals(path)) {
                                return true;
                            }
                            if ("ui".equals(authority) && "openSharePage".equals(path)) {
                                return true;
                            }
                            if ("ui".equals(authority) && "openUrl".equals(path)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                }
            }
            LogUtil.e(TAG, "illegal url, url=" + getUrl());
            return false;
        } catch (Exception e) {
            LogUtil.e(TAG, "illegal url, url=" + getUrl());
        }
        return false;
    }

    /**
     * 无论Js 需不需要返回数据. 都采用 回掉形式.
     * 也只有回掉对调用处 有意义.
     *
     * @param callBack js的回调函数名称.
     * @param jsResult 回调的数据. 可空 不为空时将会加入result字段.
     * @param code 回调的错误码.
     */
    @Deprecated
    public void callJs(final String callBack, final JSONObject jsResult, final int code) {
        // The script is built and loaded on the UI thread. mIsDestroying is checked when the
        // runnable runs, because destroy() may happen after the post.
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                if (!mIsDestroying) {
                    String script = dealScript(callBack, jsResult, code);
                    loadUrl(script);
                }
            }
        });
    }

    /**
     * For callBack "onDone", code 0 and jsResult null, this builds {"code":0,"result":""} and
     * returns javascript:onDone("{\"code\":0,\"result\":\"\"}"). JSONObject.quote makes the
     * callback receive a JSON string, not an object. If put throws, the object built up to that
     * point is still sent.
     */
    private String dealScript(String callBack, JSONObject jsResult, int code) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (jsResult != null) {
                result.put("result", jsResult);
                return "javascript:" + callBack + "(" + JSONObject.quote(result.toString()) + ")";
            }
            result.put("result", "");
            return "javascript:" + callBack + "(" + JSONObject.quote(result.toString()) + ")";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "javascript:" + callBack + "(" + JSONObject.quote(result.toString()) + ")";
    }

    private void safeCheck() {
        // On API 11 and above, removes these three names from the JavaScript interfaces the view
        // exposes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // remove jsbridge risk
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * Inner class, so it reads and changes the outer view's listeners, plugin, provider and
     * destroy state directly.
     */
    private class OfflineWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.i(TAG, "shouldOverrideUrlLoading url=%s", url);
            // Returning false lets the engine handle null and "about:" URLs itself.
            if (url == null || url.startsWith("about:")) {
                return false;
            } else {
                PerformanceUtil.log("web_performance", "load web url");
                Uri uri;
                if (url.startsWith("jsbridge://")) {
                    // js 调用
                    uri = Uri.parse(url);

                    if (uri != null) {
                        if (canHandleJsBridge(url)) {
                            Map<String, String> paramsMap = new HashMap<>();
                            String paramString = uri.getQueryParameter("param");
                            if (!TextUtils.isEmpty(paramString)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(paramString);
                                    Iterator<String> keysInterator = jsonObject.keys();
                                    while (keysInterator.hasNext()) {
                                        String key = keysInterator.next();
                                        paramsMap.put(key, jsonObject.optString(key));
                                    }
                                } catch (JSONException e) {
                                    LogUtil.e(TAG, "", e);
                                }
                                String callbackString = uri.getQueryParameter("callback");
                                if (!TextUtils.isEmpty(callbackString)) {
                                    paramsMap.put("callback", callbackString);
                                }
                            } else {
                                // Without "param", each query name maps to its first value.
                                Set<String> paramsSet = uri.getQueryParameterNames();
                                for (String key : paramsSet) {
                                    paramsMap.put(key, uri.getQueryParameter(key));
                                }
                            }
                            String authority = uri.getAuthority();
                            String path = uri.getPath();
                            // cmd is the path without the leading slash. The provider and then the
                            // optional listener receive the same authority, cmd and map.
                            final String cmd = path.substring(1);
                            LogUtil.i(TAG, "shouldOverrideUrlLoading: map = "+paramsMap);
                            LogUtil.d(TAG, "shouldOverrideUrlLoading: call mProvider.jsRequestController");
                            mProvider.jsRequestController(authority, cmd, paramsMap);

                            if (mJsBridgeListener != null) {
                                mJsBridgeListener.onJsBridge(authority, cmd, paramsMap);
                            }
                        } else {
                            LogUtil.e(TAG, "current url can't invoke native method");
                        }
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                    if (!DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE) {
                        if (mOfflinePlugin.isOfflineUrl(url)) {
                            mOfflinePlugin.asynLoadUrl(url);
                            return true;
                        } else {
                            loadUrl(url);
                            return true;
                        }
                    } else {
                        loadUrl(url);
                        return true;
                    }
                } else if (url.startsWith("thuiyin://") || url.startsWith("huayang://")
                        || url.startsWith("tnow://") || url.startsWith("roomnow://")) {
                    // App schemes go to the runtime handler only outside plugin mode. In plugin
                    // mode they fall through to the intent check below.
                    if (!BasicUtils.isRunningPlugin()) {
                        AppRuntime.getTNowHandler().handle(Uri.parse(url), null);
                        return true;
                    }
                }
                //只有当前的网页是腾讯域名下时再响应intent
                if (TextUtils.equals(BasicUtils.getTopLevelDomainInLowerCase(getUrl()), "qq.com")) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (getContext() != null) {
                            getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "start activity error, e =" + e.toString());
                    }
                }
                return true;
            }
        }

        /**
         * When offline packages are on, the plugin may serve the resource from a local package. A
         * null result lets the engine fetch it over the network as usual.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse ret = null;
            if (!DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE) {
                ret = mOfflinePlugin.shouldInterceptRequest(request.getUrl().toString());
                if (ret != null) {
                    return ret;
                }
            }
            return ret;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * The external listener is told after the engine's default handling.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mURLReceivedError != null) {
                mURLReceivedError.onReceivedErr(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PerformanceUtil.log("web_performance", "page staret");
            if (mOnLoadingPageStartListener != null) {
                mOnLoadingPageStartListener.OnLoadingPageStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PerformanceUtil.log("web_performance", "page finish");
            if (mOnLoadingPageCompleteListener != null) {
                mOnLoadingPageCompleteListener.OnLoadingPageComplete();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    private static final long AppCacheMaxSize = 1024 * 1024 * 8;

    /**
     * 获取替代的Response
     */
    private WebResourceResponse getTransferWebResourceResponse(WebResourceRequest request) {

        // Returns null, leaving the engine to fetch the resource itself, when on WiFi, when the
        // request, method, URL or scheme is missing, or when the scheme is not http or https. GET
        // and POST are fetched by the helpers below; any other method returns null.
        if (null == request) {
            return null;
        }

        if (NetworkUtil.isWiFi()) {
            return null;
        }

        String method = request.getMethod();
        if (method == null) {
            return null;
        }

        Uri uri = request.getUrl();
        if (null == uri || TextUtils.isEmpty(uri.toString())) {
            return null;
        }

        final String scheme = uri.getScheme().trim();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }

        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            if (method.equals("GET")) {
                return getResourceResponse4GetMethod(request);
            } else if (method.equals("POST")) {
                return getResourceResponse4PostMethod(request);
            }
        }

        return null;
    }

    /**
     * Fetches the rewritten free-flow URL with a 10 s connect timeout and a 40 s read timeout,
     * copying the request headers and the planted cookie. For a header with several values, only
     * the last survives in the map. The response is always labelled 200 "OK" with the live input
     * stream. Any exception returns null.
     */
    private WebResourceResponse getResourceResponse4GetMethod(WebResourceRequest request) {
        if (null == request) {
            return null;
        }
        try {
            String url = request.getUrl().toString();
            url = FreeFlowExternalUtils.getNewUrl(url);
            URL urlAddr = new URL(url);
            LogUtil.i(TAG, "WebView getMethod url:" + urlAddr.toString());
            URLConnection urlConnection = urlAddr.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(40000);

            Map<String, String> headers = request.getRequestHeaders();
            Set<Entry<String, String>> headerSet = headers.entrySet();
            for (Entry<String, String> entry : headerSet) {
                if (null != entry) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            String cookie = CookiePlantHelper.getCookie(urlAddr.toString(), urlAddr.getHost());
            urlConnection.setRequestProperty("Cookie", cookie);

            urlConnection.connect();

            Map<String, String> map = new HashMap<String, String>();
            Map<String, List<String>> responseHeaders = urlConnection.getHeaderFields();
            Set<Entry<String, List<String>>> s = responseHeaders.entrySet();
            for (Entry<String, List<String>> entry : s) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                for (String value : values) {
                    map.put(key, value);
                }
            }

            String enc = "";
            String mimetype = "";

            // "text/html; charset=UTF-8" gives mimetype "text/html" and encoding "UTF-8". A plain
            // "text/html", or a parameter other than charset, gives encoding "utf-8". A null or
            // empty content type leaves both as empty strings.
            String type = urlConnection.getContentType();
            if (type != null && !"".equals(type)) {
                if (type.indexOf(";") != -1) {
                    String[] types = type.split(";");
                    mimetype = types[0];

                    String[] cc = types[1].trim().split("=");

                    if (types.length == 2 && cc[0].trim().toLowerCase().equals("charset")) {
                        enc = cc[1].trim();
                    } else {
                        //"UTF-8"
                        enc = "utf-8";
                    }
                } else {
                    //MimeType:
                    mimetype = type;
                    enc = "utf-8";
                }
            }

            WebResourceResponse response =
                    new WebResourceResponse(mimetype, enc, HttpURLConnection.HTTP_OK, "OK", map,
                            urlConnection.getInputStream());

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as the GET helper, but it also opens the connection's output stream through a
     * PrintWriter that is flushed and then closed in the finally block on every path.
     */
    private WebResourceResponse getResourceResponse4PostMethod(WebResourceRequest request) {
        if (null == request) {
            return null;
        }

        PrintWriter out = null;
        try {
            String url = request.getUrl().toString();
            url = FreeFlowExternalUtils.getNewUrl(url);
            URL urlAddr = new URL(url);
            LogUtil.i(TAG, "WebView getMethod url:" + urlAddr.toString());
            URLConnection urlConnection = urlAddr.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(40000);

            Map<String, String> headers = request.getRequestHeaders();
            Set<Entry<String, String>> headerSet = headers.entrySet();
            for (Entry<String, String> entry : headerSet) {
                if (null != entry) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            String cookie = CookiePlantHelper.getCookie(urlAddr.toString(), urlAddr.getHost());
            urlConnection.setRequestProperty("Cookie", cookie);

            Map<String, String> map = new HashMap<String, String>();
            Map<String, List<String>> responseHeaders = urlConnection.getHeaderFields();
            Set<Entry<String, List<String>>> s = responseHeaders.entrySet();
            for (Entry<String, List<String>> entry : s) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                for (String value : values) {
                    map.put(key, value);
                }
            }

            out = new PrintWriter(urlConnection.getOutputStream());
            out.flush();

            String enc = "";
            String mimetype = "";

            // Content-type parsing matches the GET helper, including the "utf-8" default.
            String type = urlConnection.getContentType();
            if (type != null && !"".equals(type)) {
                if (type.indexOf(";") != -1) {
                    String[] types = type.split(";");
                    mimetype = types[0];

                    String[] cc = types[1].trim().split("=");

                    if (types.length == 2 && cc[0].trim().toLowerCase().equals("charset")) {
                        enc = cc[1].trim();
                    } else {
                        //"UTF-8"
                        enc = "utf-8";
                    }
                } else {
                    //MimeType:
                    mimetype = type;
                    enc = "utf-8";
                }
            }

            WebResourceResponse response =
                    new WebResourceResponse(mimetype, enc, HttpURLConnection.HTTP_OK, "OK", map,
                            urlConnection.getInputStream());

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                out.close();
            }
        }

        return null;
    }

    /**
     * True from the start of destroy() onward; it is never reset.
     */
    public boolean isDestroying() {
        return mIsDestroying;
    }

    /**
     * Acts only on API 17 with accessibility enabled, and calls the manager's hidden setState
     * method through reflection. Every Exception and Error is swallowed, so if the method is
     * missing, accessibility is simply left as it was.
     */
    private void disableAccessibility(Context context) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (!accessibilityManager.isEnabled()) {
                return; //return if it is not enabled
            }
            Class accessibilityManagerClass = accessibilityManager.getClass();
            Method setStateMethod = accessibilityManagerClass
                    .getDeclaredMethod("setState", int.class);
            setStateMethod.setAccessible(true);
            setStateMethod.invoke(accessibilityManager, 0); // 0 means disabled
        } catch (Exception | Error e) {
            //ignore
        }
    }

}
