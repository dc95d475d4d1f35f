/*
 * Collects cookies for one domain in two forms: a list of per-cookie strings carrying a domain
 * attribute, and one concatenated "name=value; " string. For example, addCookie("a", "1") with
 * domain "x.com" adds "a=1; domain=x.com" to the list and appends "a=1; " to the string. A
 * repeated name is appended again, not replaced.
 */
package com.tencent.falco.webview.cookie;

import com.tencent.falco.base.IWebViewService;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class CookieMaintainer implements IWebViewService.ICookieMaintainer {

    private String cookieString = "";
    private final List<String> cookieAddString = new CopyOnWriteArrayList<>();
    private final String domain;

    public CookieMaintainer(String domain) {
        this.domain = domain;
    }

    @Override
    public void addCookie(String name, String value) {

        String cookieStringItem = String.format(Locale.ENGLISH, "%s=%s; domain=%s", name, value, domain);
        cookieAddString.add(cookieStringItem);
        cookieString += String.format(Locale.ENGLISH, "%s=%s; ", name, value);
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public List<String> getCookieListString() {
        // Returns the live list, so later addCookie calls show through it.
        return cookieAddString;
    }

    @Override
    public String getCookieString() {
        return cookieString;
    }
}
