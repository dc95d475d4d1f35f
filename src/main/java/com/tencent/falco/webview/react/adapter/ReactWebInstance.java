/*
 * Exposes a React root view through the web-instance interface. getView returns the view given at
 * construction, and every URL, data and JavaScript loading method does nothing, so content reaches
 * this instance only through the React launch path.
 */
package com.tencent.falco.webview.react.adapter;

import android.view.View;

import com.facebook.react.ReactRootView;
import com.tencent.okweb.framework.widget.IWebInstance;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.Map;

public class ReactWebInstance implements IWebInstance{

    /**
     * May be null if the adapter built this instance before loadApp created the root view.
     */
    private ReactRootView mRootView;

    public ReactWebInstance(ReactRootView rootView) {
        mRootView = rootView;
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {

    }

    @Override
    public void offlineLoadUrl(String url) {

    }

    /**
     * The callback is never invoked, so callers waiting on a result get none.
     */
    @Override
    public void evaluateJavascript(String url, ValueCallback<String> callback) {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

    }

    @Override
    public void postUrl(String url, byte[] postData) {

    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {

    }
}
