/*
 * Builds a cookie string from the current account and app configuration. getCookieList rebuilds
 * one shared static list on every call. getCookie joins its non-empty entries, and getCookie(key,
 * domain) puts Domain and Path attributes in front of them. Every entry already ends in ";", so
 * the pieces are joined with no separator.
 */
package com.tencent.now.util;

import android.text.TextUtils;

import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.login.LoginUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CookieProvider {
    private static List<String> mCookieList;

    static {
        mCookieList = new ArrayList<>();
    }

    public static String getCookie(String key, String domain) {
        // For example, domain "example.com" gives "Domain=example.com;Path=/;" followed by the
        // account cookies.
        String result = "Domain=" + domain + ";Path=/;" + getCookie();
        return result;
    }

    public static String getCookie(){
        List<String> cookieList = getCookieList();
        StringBuilder result = new StringBuilder();
        Iterator iterator = cookieList.iterator();
        while (iterator.hasNext())
        {
            String cookie = (String) iterator.next();
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            result.append(cookie);
        }
        return result.toString();
    }

    public static List<String> getCookieList() {
        // The same list object is cleared and refilled, so a list returned by an earlier call
        // changes on the next call.
        mCookieList.clear();
        // uin is added only for a non-zero value, and skey only when its bytes are present.
        if (AppRuntime.getAccount().getOriginalQQ() != 0L) {
            mCookieList.add("uin=o" + AppRuntime.getAccount().getOriginalQQ() + ";");
        }
        if (AppRuntime.getAccount().getSKey() != null)
            mCookieList.add("skey=" + new String(AppRuntime.getAccount().getSKey()) + ";");
        mCookieList.add("accessToken=" + AppRuntime.getAccount().getAccessToken() + ";");
        mCookieList.add("openId=" + AppRuntime.getAccount().getOpenId() + ";");
        long uid = AppRuntime.getAccount().getUid();
        // tinyid falls back to uid when zero: uid 1001 with tinyid 0 gives ilive_tinyid=1001.
        long tinyid = (AppRuntime.getAccount().getTinyId() != 0L) ? AppRuntime.getAccount().getTinyId() : uid;
        mCookieList.add("ilive_uin=" + uid + ";");
        mCookieList.add("ilive_tinyid=" + tinyid + ";");

        mCookieList.add("versioncode=" + AppConfig.getVersionCode() + ";");
        mCookieList.add("client_type=" + AppConfig.getClientType() + ";");
        mCookieList.add("clientid=" + DeviceUtils.getImei() + ";");

        // The A2 bytes are written as a hex string and are skipped when null.
        byte[] a2 = AppRuntime.getAccount().getA2();
        if (a2 != null) {
            mCookieList.add("ilive_a2=" + LoginUtil.bytesToHexString(a2) + ";");
        }

        // The exchange appid entry is added only when the offer id is non-empty.
        if (!TextUtils.isEmpty(AppConfig.getMidasOfferId())) {
            mCookieList.add("__client_exchange_appid=" + AppConfig.getMidasOfferId() + ";");
        }

        mCookieList.add("YOUR_WECHAT_APP_ID_now_openid=" + AppRuntime.getAccount().getOpenId() + ";");

        return mCookieList;
    }
}
