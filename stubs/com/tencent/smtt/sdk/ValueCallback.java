// Stand-in for the X5 WebView SDK: plain classes over android.webkit, no X5 core.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    void onReceiveValue(T value);
}
