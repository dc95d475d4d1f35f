// Stand-in for the X5 WebView SDK: plain classes over android.webkit, no X5 core.
package com.tencent.smtt.sdk;

/** Keeps cookies in the system cookie store. */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private android.webkit.CookieManager sys() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        sys().setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return sys().acceptCookie();
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
    }

    public void setCookie(String url, String value) {
        sys().setCookie(url, value);
    }

    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        sys().setCookie(url, value, callback);
    }

    public String getCookie(String url) {
        return sys().getCookie(url);
    }

    public boolean hasCookies() {
        return sys().hasCookies();
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        sys().removeAllCookie();
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        sys().removeAllCookies(callback);
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        sys().removeSessionCookies(callback);
    }

    @SuppressWarnings("deprecation")
    public void removeSessionCookie() {
        sys().removeSessionCookie();
    }

    @SuppressWarnings("deprecation")
    public void removeExpiredCookie() {
        sys().removeExpiredCookie();
    }

    public void flush() {
        sys().flush();
    }
}
