package com.tencent.falco.webview.basic_jsbridge;

import com.tencent.falco.webview.R;

/** The loading and error layouts of the web pages the "ui" module opens. */
public class UIPluginConfig {
    final int loadingLayout;
    final int errorLayout;

    public UIPluginConfig() {
        this(R.layout.layout_web_view_loading_on, R.layout.layout_web_view_loading_error);
    }

    public UIPluginConfig(int loadingLayout, int errorLayout) {
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
    }
}
