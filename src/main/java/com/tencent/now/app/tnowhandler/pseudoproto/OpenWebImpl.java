/*
 * Opens the in-app WebActivity. Every param is copied into the given bundle, or into a new one.
 * When a url param exists, the other params are appended to it as an encoded query string.
 * handleReactNative checks whether a URL points to a React Native offline bundle that already
 * exists on the device.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.smtt.sdk.CookieManager;

import java.io.File;
import java.util.Map;

public class OpenWebImpl implements Processor
{
    private boolean first = true;

    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        // A bundle passed in is changed in place, so the caller sees the added keys.
        Bundle bd = null;
        if (bundle != null) {
            bd = bundle;
        } else {
            bd = new Bundle();
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Every param is copied as a string, including url, which is replaced below by the
                // extended url.
                bd.putString(entry.getKey(), entry.getValue());
            }
            if (params.containsKey("url")) {
                StringBuilder sb = new StringBuilder(params.get("url"));
                // The separator is '&' if the url already has a '?'. For example, "a?x=1" plus b=2
                // gives "a?x=1&b=2", while "a" gives "a?b=2". Params are appended in the map's
                // iteration order.
                String sep = sb.indexOf("?") < 0 ? "?" : "&";
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String k = entry.getKey();
                    if (k.equals("url")) {
                        continue;
                    }
                    String v = entry.getValue();
                    sb.append(sep);
                    sep = "&";
                    // Keys and values are percent-encoded with Uri.encode; the base url is left as
                    // given.
                    sb.append(Uri.encode(k));
                    sb.append("=");
                    sb.append(Uri.encode(v));
                }
                bd.putString("url", sb.toString());
            }
        }

        if(bundle != null){
            // Writes the key back as a boolean. If it was absent, it becomes false; a same-named
            // string copied from params reads as false through getBoolean and is overwritten.
            bd.putBoolean("forbidden_go_back", bundle.getBoolean("forbidden_go_back",false));
        }

        Intent intent = new Intent(AppRuntime.getContext(), WebActivity.class);
        intent.putExtras(bd);

        // The helper gets the application context along with the intent that carries the bundle.
        StartWebViewHelper.startInnerWebView(AppRuntime.getContext(), intent);
        return true;
    }

    /**
     * 判断url是否指向已存在于本地的RN离线包
     * @param url 待检查的链接
     */
    private boolean handleReactNative(String url) {
        // Returns true only when all of these hold: the url is non-null, a cookie exists for the
        // fixed site, the query has _md equal to "rn", _bid is present, and the offline jsbundle
        // file for that bid exists.
        if (url == null) {
            LogUtil.e("FOR_RN", "handleReactNative ---- source url is null");
            return false;
        }

        String cookies = CookieManager.getInstance().getCookie("https://now.qq.com");
        LogUtil.i("FOR_RN", "cookie = " + cookies);
        if (cookies == null) {
            LogUtil.e("FOR_RN", "handleReactNative ---- cookie is null");
            return false;
        }

        Uri uri = Uri.parse(url);
        LogUtil.i("FOR_RN", "uri = " + uri);
        String md = uri.getQueryParameter("_md");
        LogUtil.i("FOR_RN", "md = " + md);
        if (md != null && md.equals("rn")) {
            String bid = uri.getQueryParameter("_bid");
            LogUtil.i("FOR_RN", "bid = " + bid);
            if (bid != null) {
                // The path comes from FileUtils for the given bid; for example, _bid=abc checks
                // that bid's bundle/index.android.jsbundle.
                String path = FileUtils.getOfflineFilePath(bid, "bundle/index.android.jsbundle");
                LogUtil.i("FOR_RN", "path = " + path);
                if (new File(path).exists()) {
                    return true;
                }
            }
        }

        return false;
    }
}
