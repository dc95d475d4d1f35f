/*
 * Builds a cookie header string from the host's account data. It falls back to the UID stored in
 * AppRuntime when the host proxy is missing or reports zero.
 */
package com.tencent.av_plugin_afwrapper;

import com.tencent.common_interface.INowBizStatusProxy;
import com.tencent.common_interface.avpluginproxy.NowAVPluginProxyManager;

/**
 * 类说明：网络请求Cookie头帮助
 * <p>
 */

public class CookieHelper {

    public static String getCookie() {

        long hostUid = 0;
        byte[] key = null;

        // 获取宿主信息
        INowBizStatusProxy proxy = NowAVPluginProxyManager.getInstance().getNowBizStatusProxy();
        if (proxy != null) {
            hostUid = proxy.getOriginalQQ();
            if (hostUid == 0) {
                hostUid = AppRuntime.getHostUid();
            }

            key = proxy.getSKey();
        } else {
            // 如果宿主信息为null，取AVSDK自身的信息
            hostUid = AppRuntime.getHostUid();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("uin=o").append(hostUid);
        // With no proxy and a stored UID of 12345, the result is
        // uin=o12345;skey=;versioncode=1;__client_type= followed by the app id. The key bytes are
        // decoded with the platform default charset.
        builder.append(";skey=").append(key == null ? "" : new String(key));

        String cookieStr = builder.toString();

        cookieStr += ";versioncode=1";
        cookieStr += ";__client_type=" + AppRuntime.getAppid();

        return cookieStr;
    }
}
