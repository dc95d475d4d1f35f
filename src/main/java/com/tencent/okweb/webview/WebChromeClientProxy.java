/*
 * Forwards every chrome-client callback from the browser engine to one optional delegate client,
 * which can be set or swapped after this proxy is installed. Each override reads the delegate at
 * call time. If it is set, the call goes to it and its result is returned unchanged; otherwise the
 * base WebChromeClient default runs. onReceivedTitle does one extra thing first: it passes the
 * title to every registered ChromeClientListener, so listeners get titles whether or not a
 * delegate exists. Listeners and delegate are set only through package-private methods, so only
 * code in this package can configure the proxy.
 */
package com.tencent.okweb.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.tencent.okweb.webview.listeners.ChromeClientListener;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class WebChromeClientProxy extends WebChromeClient {
    // 注册的所有的 ChromeClient Listener
    private ArrayList<ChromeClientListener> mChromeClientListeners = new ArrayList<>();

    /**
     * While null, every callback falls back to the base-class behavior. A new value takes effect
     * on the very next callback.
     */
    private WebChromeClient mWebChromeClient ;

    /**
     * Package-private, so instances are created only inside this package.
     */
    WebChromeClientProxy(){
    }

    /**
     * Null listeners are dropped here, so the loop in onReceivedTitle never meets a null entry.
     */
    void addChromeClientListener(ChromeClientListener listener){
        if (listener != null){
            mChromeClientListeners.add(listener);
        }
    }

    /**
     * Passing null returns every callback to the base-class default.
     */
    void setWebChromeClient(WebChromeClient webChromeClient) {
        this.mWebChromeClient = webChromeClient;
    }

    /**
     * The boolean callbacks return whatever the delegate returns, so the engine sees the
     * delegate's handled or not-handled answer directly.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onConsoleMessage(consoleMessage);
        }

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isUserGesture, boolean isForceFocused, Message msg) {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onCreateWindow(webView, isUserGesture, isForceFocused, msg);
        }

        return super.onCreateWindow(webView, isUserGesture, isForceFocused, msg);
    }

    /**
     * Under the standard WebChromeClient contract, returning true means the delegate takes on the
     * dialog and must later confirm or cancel jsResult itself.
     */
    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onJsAlert(webView, s, s1, jsResult);
        }

        return super.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onJsBeforeUnload(webView, s, s1, jsResult);
        }

        return super.onJsBeforeUnload(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onJsConfirm(webView, s, s1, jsResult);
        }

        return super.onJsConfirm(webView, s, s1, jsResult);
    }

    /**
     * Same pattern for prompts: a delegate returning true must settle jsPromptResult itself, or
     * the page waits for its answer.
     */
    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
    }

    @Override
    public boolean onJsTimeout() {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onJsTimeout();
        }

        return super.onJsTimeout();
    }

    /**
     * If the delegate returns true, it takes on delivering the chosen Uris, or null, through
     * valueCallback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        if (mWebChromeClient != null) {
            return mWebChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    /**
     * In the void callbacks, the early return after forwarding keeps the base-class default from
     * also running for the same event.
     */
    @Override
    public void onCloseWindow(WebView webView) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onCloseWindow(webView);
            return;
        }

        super.onCloseWindow(webView);
    }

    @Override
    public void onExceededDatabaseQuota(String s, String s1, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onExceededDatabaseQuota(s, s1, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            return;
        }

        super.onExceededDatabaseQuota(s, s1, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsHidePrompt();
            return;
        }

        super.onGeolocationPermissionsHidePrompt();
    }

    /**
     * The delegate is expected to answer through geolocationPermissionsCallback. Without a
     * delegate, the base default decides.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
            return;
        }

        super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
    }

    @Override
    public void onHideCustomView() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
            return;
        }

        super.onHideCustomView();
    }

    /**
     * progress is passed through as given, on the standard 0–100 scale of the engine's callback.
     */
    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onProgressChanged(webView, progress);
            return;
        }

        super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            return;
        }

        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedIcon(webView, bitmap);
            return;
        }

        super.onReceivedIcon(webView, bitmap);
    }

    /**
     * Listeners receive only the title string, not the WebView.
     */
    @Override
    public void onReceivedTitle(WebView webView, String s) {
        // The listener loop runs before the delegation check on purpose. Moved below it, the early
        // return would skip listeners whenever a delegate is set.
        for (ChromeClientListener listener : mChromeClientListeners){
            listener.onReceivedTitle(s);
        }

        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTitle(webView, s);
            return;
        }

        super.onReceivedTitle(webView, s);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTouchIconUrl(webView, s, b);
            return;
        }

        super.onReceivedTouchIconUrl(webView, s, b);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onRequestFocus(webView);
            return;
        }

        super.onRequestFocus(webView);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onShowCustomView(view, customViewCallback);
            return;
        }

        super.onShowCustomView(view, customViewCallback);
    }

    /**
     * The int-taking overload is forwarded separately, so a delegate must override both
     * onShowCustomView overloads to catch every custom-view request.
     */
    @Override
    public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onShowCustomView(view, i, customViewCallback);
            return;
        }

        super.onShowCustomView(view, i, customViewCallback);
    }

    /**
     * This single-Uri chooser path is forwarded on its own and does not go through
     * onShowFileChooser.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        if (mWebChromeClient != null) {
            mWebChromeClient.openFileChooser(valueCallback, s, s1);
            return;
        }

        super.openFileChooser(valueCallback, s, s1);
    }

    /**
     * The delegate's bitmap is returned as is, including null.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        if (mWebChromeClient != null) {
            return mWebChromeClient.getDefaultVideoPoster();
        }

        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (mWebChromeClient != null) {
            return mWebChromeClient.getVideoLoadingProgressView();
        }

        return super.getVideoLoadingProgressView();
    }

    /**
     * Without a delegate, the base default decides what is reported through valueCallback.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.getVisitedHistory(valueCallback);
            return;
        }

        super.getVisitedHistory(valueCallback);
    }
}
