package com.tencent.okweb.webview.binding;

import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.webview.BaseWebView;

/** No refresh layout and nothing extra on the web view. */
public class DefaultWebViewHelper implements IWebViewBindingProxy {
    @Override
    public IWebRefreshParent createRefreshLayout() {
        return null;
    }

    @Override
    public void initWebViewExtra(BaseWebView webView) {
    }
}
