// Stand-in for React Native (not served here): the names the app calls, with no JavaScript engine behind them.
package com.facebook.react.modules.network;

import android.webkit.ValueCallback;

/** Where React's networking keeps its cookies (an app-supplied store). */
public interface ReactCookieProxy {
    String getCookie(String url);

    void removeAllCookie();

    void removeAllCookies(ValueCallback<Boolean> callback);

    void removeExpiredCookie();

    void setCookie(String url, String value);

    void setCookie(String url, String value, ValueCallback<Boolean> callback);

    void flushOld();

    void flush();
}
