/*
 * A JS bridge plugin that lets a page listen for visibility and network change events through
 * addEventListener and removeEventListener calls carrying an "event" parameter. Visibility
 * callbacks are stored on the web client under "visibilitychange". Network listening registers a
 * BroadcastReceiver for connectivity changes and answers the stored JsMethod with the network
 * state on each broadcast. The receiver is unregistered when the page removes the listener or when
 * its JS is destroyed.
 */
package com.tencent.falco.webview.basic_jsbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.falco.base.BaseJSPlugin;
import com.tencent.falco.base.JsMethod;
import com.tencent.falco.webview.utils.NetworkState;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSBridge implementation of client events: page visibility and network changes.
 *
 */
public class ClientEventPlugin extends BaseJSPlugin {


    private final Logger logger = LoggerFactory.getLogger(ClientEventPlugin.class);

    /**
     * Set when the network receiver is registered and cleared when it is unregistered, so it
     * serves as the registration flag.
     */
    private JsMethod onNetWorkChangedJsMethod;

    @Override
    public void onJsCreate() {

    }

    public ClientEventPlugin(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public void onJsDestroy() {
        // Releases the network receiver if the page never removed its listener.
        safeUnRegisterNetworkReceiver();
    }

    @Override
    public void handleJsMethod(String method, JsMethod jsManager) {
        // Method names match ignoring case; any other method gets no reply at all.
        if("addEventListener".equalsIgnoreCase(method)) {
            addEvent(jsManager);
        } else if("removeEventListener".equalsIgnoreCase(method)) {
            removeEvent(jsManager);
        }
    }

    private void addEvent(JsMethod jsMethod) {
        try {
            JSONObject jsonParams = jsMethod.getMethodParam();
            // Without an "event" key, or with an unknown event name, nothing is stored and no
            // reply is sent.
            if (jsonParams.has("event")) {
                String event = jsonParams.getString("event");
                if ("visibilitychange".equalsIgnoreCase(event)) {
                    // A later add for the same event replaces this callback.
                    mWebClient.putCallback("visibilitychange", jsMethod.getCallback());

                } else if ("networkchange".equalsIgnoreCase(event)) {
                    setNetworkChangeCallBack(jsMethod);
                }
            }

        } catch (JSONException e) {
            onJSONException(e, jsMethod);
        }
    }

    private void removeEvent(JsMethod jsMethod) {
        try {
            JSONObject jsonParams = jsMethod.getMethodParam();
            if (jsonParams.has("event")) {
                String event = jsonParams.getString("event");
                if ("visibilitychange".equalsIgnoreCase(event)) {
                    // Storing null drops the visibility callback; unlike network removal, no
                    // success reply is sent.
                    mWebClient.putCallback("visibilitychange", null);
                } else if ("networkchange".equalsIgnoreCase(event)) {
                    unSetNetworkChangeCallBack(jsMethod);
                }

            }

        } catch (JSONException e) {
            onJSONException(e, jsMethod);
        }

    }

    private void setNetworkChangeCallBack(final JsMethod jsMethod) {

        // With no application context nothing is registered and the page gets no reply.
        Context context = OkWebManager.getInstance().getApplicationContext();
        if (context != null) {
            this.onNetWorkChangedJsMethod = jsMethod;
            context.registerReceiver(networkStateReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    private void unSetNetworkChangeCallBack(JsMethod jsMethod) {

        // safeUnRegisterNetworkReceiver already clears the callback and unregisters the receiver
        if (safeUnRegisterNetworkReceiver()) {
            jsMethod.callSuccess();
        } else {
            // Reached when no network listener was set or the application context is null.
            jsMethod.callError(-10003, "environment error");
        }

    }
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving after the listener was cleared are ignored.
            if (onNetWorkChangedJsMethod != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", NetworkState.getNetworkState(context));
                } catch (JSONException e) {
                    if(logger.isErrorEnabled()) {
                        logger.error("on networkState come", e);
                    }
                    onNetWorkChangedJsMethod.callError(-100004, "param error");
                }

                onNetWorkChangedJsMethod.callSuccess(jsonObject);
            }
        }
    };

    /**
     * Logs under the bridge method name and replies with error -10001.
     */
    private void onJSONException(JSONException e, JsMethod jsMethod) {

        if(logger.isErrorEnabled()) {
            logger.error(jsMethod.getMethod(), e);
        }
        jsMethod.callError(-10001, "json error");
    }

    /**
     * Returns true only when it actually unregistered, which unSetNetworkChangeCallBack turns into
     * a success reply.
     */
    private boolean safeUnRegisterNetworkReceiver() {
        Context context = OkWebManager.getInstance().getApplicationContext();

        if (context != null && onNetWorkChangedJsMethod != null) {
            this.onNetWorkChangedJsMethod = null;
            context.unregisterReceiver(networkStateReceiver);
            return true;
        }
        return false;
    }
}
