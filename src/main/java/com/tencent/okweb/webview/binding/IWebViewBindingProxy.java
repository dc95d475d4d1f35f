package com.tencent.okweb.webview.binding;

import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.webview.BaseWebView;

public interface IWebViewBindingProxy extends IBindingProxy {
    /** The pull-to-refresh layout to hold the web view, or null for none. */
    IWebRefreshParent createRefreshLayout();

    void initWebViewExtra(BaseWebView webView);
}
