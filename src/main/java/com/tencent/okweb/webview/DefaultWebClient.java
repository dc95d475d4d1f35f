package com.tencent.okweb.webview;

import android.net.Uri;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.okweb.debug.DebugSetting;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通用WebViewClient，包括js bridge协议处理，加载离线包资源
 *
 */
public class DefaultWebClient extends BaseWebViewClient {

    /**
     * 可调用js bridge的页面顶级域名（OfflineWebView放开全部js调用的域名）
     */
    private static final List<String> JS_DOMAINS = Arrays.asList("qq.com", "app.example");

    /**
     * 构造函数.
     *
     * @param webView 获取Webview实例
     */
    public DefaultWebClient(BaseWebView webView) {
        super(webView);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Null and about: URLs return false so the engine handles them itself.
        if (url == null || url.startsWith("about:")) {
            return false;
        }
        // js bridge 处理
        if (url.startsWith("jsbridge://")) {
            Uri parsedUri = Uri.parse(url);
            if (parsedUri != null) {
                Map<String, String> bundle = new HashMap<>();
                Set<String> argSet = parsedUri.getQueryParameterNames();
                for (String key : argSet) {
                    // For a repeated key, getQueryParameter returns the first value, so only that
                    // value is kept.
                    bundle.put(key, parsedUri.getQueryParameter(key));
                }
                String className = parsedUri.getAuthority();
                String funcName = parsedUri.getPath();
                funcName = funcName.substring(1, funcName.length());
                // The call goes out only if a provider is set and the current page's lowercased
                // top-level domain is in JS_DOMAINS. True is returned either way, so the bridge
                // URL is never loaded as a page.
                if (null != mJsModuleProvider
                        && JS_DOMAINS.contains(BasicUtils.getTopLevelDomainInLowerCase(webview.getUrl()))) {
                    mJsModuleProvider.callFunction(className, funcName, bundle);
                }
                return true;
            }
        }
        // 处理http request请求协议
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The URL is loaded here and true is returned, so navigation goes through the offline
            // package or through the view's own loadUrl, which applies loadUrlSetting.
            if (!DebugSetting.sDisableOffline && mOfflinePackage != null) {// 启用离线架构的处理
                mOfflinePackage.loadUrl(url);
            } else if (mWebView != null) {// 未启用离线架构的处理
                mWebView.loadUrl(url);
            }
            // 由自身加载url，因此返回true
            return true;
        }

        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest request) {
        if (!DebugSetting.sDisableOffline && mOfflinePackage != null) {
            // A null response from the package falls through to the engine's default network load.
            WebResourceResponse offlineResponse = mOfflinePackage.interceptRequest(request.getUrl().toString());
            if (offlineResponse != null) {
                return offlineResponse;
            }
        }
        return super.shouldInterceptRequest(webview, request);
    }


}
