package com.tencent.now.app.web.account;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.AppRuntime;
import com.tencent.smtt.sdk.CookieManager;

/**
 * Puts the signed-in account's cookies (the same fields the config requests carry) on the web
 * pages' domain, so the pages' own requests are signed in.
 */
public class CookiePlantHelper {

    /** Plants the account's cookies for the URL's top-level domain, e.g. ".qq.com". */
    public static void plant(String url) {
        AccountInfo account = AppRuntime.getAccount();
        String domain = topLevelDomain(url);
        if (account == null || domain == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String attributes = ";Domain=" + domain + ";Path=/;";
        String[] cookies = {
                "uin=o" + account.getOriginalQQ(),
                "ilive_uin=" + account.getUid(),
                "ilive_a2=" + hex(account.getA2()),
                "ilive_tinyid=" + account.getTinyId(),
                "skey=" + (account.getSKey() != null ? new String(account.getSKey()) : ""),
                "versioncode=" + AppConfig.getVersionCode(),
                "__client_type=" + AppConfig.getClientType(),
        };
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie + attributes);
        }
        cookieManager.flush();
    }

    /** The cookies the web view holds for the URL. */
    public static String getCookie(String url, String host) {
        return CookieManager.getInstance().getCookie(url);
    }

    private static String topLevelDomain(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String[] labels = host.split("\\.");
        return labels.length < 2 ? host : "." + labels[labels.length - 2] + "." + labels[labels.length - 1];
    }

    private static String hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
