// Stand-in for the X5 WebView SDK: plain classes over android.webkit, no X5 core.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
