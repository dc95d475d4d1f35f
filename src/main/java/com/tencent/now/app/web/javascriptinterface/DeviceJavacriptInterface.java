/*
 * Answers the page's getNetworkType call. getNetworkName first asks NetworkUtil whether any
 * network is connected, then whether its type is Wi-Fi. The name goes back through a
 * JSCallDispatcher to the callback the page named, with error code 0 and the name under "type".
 */
package com.tencent.now.app.web.javascriptinterface;

import android.net.ConnectivityManager;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;

/** The "device" module: getNetworkType answers the page with the current network's name. */
public class DeviceJavacriptInterface extends IBaseJavascriptInterface {

    public DeviceJavacriptInterface(WebManager webManager) {
        super(webManager);
    }

    @Override
    public String getName() {
        return "device";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    /** "wifi", "mobile", or "none" without a connection. */
    public static String getNetworkName() {
        // Checked before the type, so a disconnected device reports "none" whatever type
        // NetworkUtil would give.
        if (!NetworkUtil.isNetworkConnected(RuntimeCenter.getContext())) {
            return "none";
        }
        // Any connected type other than TYPE_WIFI, such as mobile data or ethernet, is reported as
        // "mobile".
        return NetworkUtil.getNetworkType(RuntimeCenter.getContext()) == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    @NewJavascriptInterface
    public void getNetworkType(Map<String, String> params) {
        new JSCallDispatcher(mWebManager)
                .callback(params.get("callback"))
                .errCode(0)
                .addResultKV("type", getNetworkName())
                .dispatcher();
    }
}
