/*
 * A JS bridge plugin that answers three queries from the page: network type, device info and
 * whether the clock uses 24-hour time. Each reply is a single callSuccess with a JSON object. The
 * network and time-format queries need the OkWeb application context and reply with error -100003
 * when it is null, while a JSON failure replies with -10004.
 */
package com.tencent.falco.webview.basic_jsbridge;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tencent.falco.base.BaseJSPlugin;
import com.tencent.falco.base.JsMethod;
import com.tencent.falco.webview.utils.NetworkState;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSBridge implementation of device info.
 *
 */
public class DevicePlugin extends BaseJSPlugin {

    private final Logger logger = LoggerFactory.getLogger(DevicePlugin.class);

    public DevicePlugin(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public void handleJsMethod(String method, JsMethod jsMethod) {

        Context context = OkWebManager.getInstance().getApplicationContext();

        try {
            // Method names match ignoring case; an unknown method gets no reply.
            if ("getNetworkType".equalsIgnoreCase(method)) {
                if (context != null) {
                    onGetNetworkType(context, jsMethod);

                } else {
                    jsMethod.callError(-100003, "environment error");
                }
            } else if ("getDeviceInfo".equalsIgnoreCase(method)) {
                onGetDeviceInfo(jsMethod);

            } else if ("is24HourFormat".equalsIgnoreCase(method)) {

                if (context != null) {
                    onGetTimeFormat(context, jsMethod);

                } else {
                    jsMethod.callError(-100003, "environment error");
                }
            }
        } catch (JSONException e) {
            onJSONException(e, jsMethod);
        }
    }

    private void onGetTimeFormat(Context context, JsMethod jsMethod) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("is24Hour", is24HourFormat(context));
        jsMethod.callSuccess(jsonObject);
    }

    private void onGetNetworkType(Context context, JsMethod jsMethod) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("result", NetworkState.getNetworkState(context));
        jsMethod.callSuccess(jsonObject);
    }

    private void onGetDeviceInfo(JsMethod jsMethod) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Brand goes under "model" and model under "modelVersion", for example {"model":
        // Build.BRAND, "modelVersion": Build.MODEL, "systemVersion": Build.VERSION.RELEASE}.
        jsonObject.put("model", getDeviceBrand());
        jsonObject.put("modelVersion", getSystemModel());
        jsonObject.put("systemVersion", getSystemVersion());
        jsMethod.callSuccess(jsonObject);
    }

    private String getDeviceBrand() {
        return Build.BRAND;
    }

    private String getSystemModel() {
        return Build.MODEL;
    }

    private String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Whether the device uses 24-hour time; without a system setting, falls back to the locale's time pattern.
     */
    private boolean is24HourFormat(Context context) {
        // The TIME_12_24 setting holds "12" or "24", or null when the user never chose.
        String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (strTimeFormat == null) {
            Locale locale = context.getResources().getConfiguration().locale;
            // The locale-derived answer is cached for the last locale seen, so repeated queries in
            // the same locale skip building a DateFormat.
            if(sIs24HourLocale != null && sIs24HourLocale.equals(locale)) {
                return sIs24Hour;
            } else {
                // A LONG time pattern containing 'H' (hour 0 to 23) means 24-hour: "HH:mm:ss z"
                // gives true, "h:mm:ss a z" gives false, and a non-SimpleDateFormat stays at
                // 12-hour.
                DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.LONG, locale);
                String is24Hour = "12";
                if (dateFormat instanceof SimpleDateFormat) {
                    SimpleDateFormat sdf = (SimpleDateFormat) dateFormat;
                    if (sdf.toPattern().indexOf('H') >= 0) {
                        is24Hour = "24";
                    }
                }
                sIs24HourLocale = locale;
                sIs24Hour = is24Hour.equals("24");
                return sIs24Hour;
            }
        } else {
            // Any stored value other than "24", including "12", gives false.
            return strTimeFormat.equals("24");
        }
    }
    /**
     * Static, so the cached locale and its result are shared by every DevicePlugin instance.
     */
    private static Locale sIs24HourLocale;
    private static boolean sIs24Hour;
    /**
     * Logs under the bridge method name and replies with error -10004.
     */
    private void onJSONException(JSONException e, JsMethod jsMethod) {
        if(logger.isErrorEnabled()) {
            logger.error(jsMethod.getMethod(), e);
        }
        jsMethod.callError(-10004, "generate json error");
    }
}
