/*
 * Handles JS calls to the "ui" module, and only "openUrl". openUrl reads the url from the call's
 * parameters and starts FalcoWebActivity with that url and the layout ids from UIPluginConfig. It
 * then answers the page with success, or with an error code for a missing url or bad JSON.
 */
package com.tencent.falco.webview.basic_jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.falco.base.BaseJSPlugin;
import com.tencent.falco.base.JsMethod;
import com.tencent.falco.webview.FalcoWebActivity;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The "ui" module: openUrl opens the URL in a new web screen with the configured loading and error views. */
public class UIPlugin extends BaseJSPlugin {
    /**
     * Supplies the loading and error layout ids passed to every page opened here.
     */
    private final UIPluginConfig mConfig;

    public UIPlugin(BaseWebClient webClient, UIPluginConfig config) {
        super(webClient);
        mConfig = config;
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    @Override
    public void handleJsMethod(String method, JsMethod jsMethod) {
        // Matched case-insensitively. Any other method name is ignored and gets no callback.
        if ("openUrl".equalsIgnoreCase(method)) {
            openUrl(jsMethod);
        }
    }

    private void openUrl(JsMethod jsMethod) {
        try {
            // getMethodParam can throw JSONException, which is answered as -10001.
            JSONObject param = jsMethod.getMethodParam();
            String url = param.optString("url");
            // A missing or empty url is answered as -10002, and nothing is started.
            if (TextUtils.isEmpty(url)) {
                jsMethod.callError(-10002, "no url param");
                return;
            }
            // Falls back to the application context when the plugin has no activity.
            Context context = mActivity != null ? mActivity : OkWebManager.getInstance().getApplicationContext();
            Intent intent = new Intent(context, FalcoWebActivity.class);
            intent.putExtra(FalcoWebActivity.KEY_URL_STR, url);
            intent.putExtra(FalcoWebActivity.KEY_LOADING_VIEW_INT, mConfig.loadingLayout);
            intent.putExtra(FalcoWebActivity.KEY_ERROR_VIEW_INT, mConfig.errorLayout);
            if (!(context instanceof Activity)) {
                // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Success means the screen was launched, not that the page loaded.
            jsMethod.callSuccess();
        } catch (JSONException e) {
            jsMethod.callError(-10001, "json error");
        }
    }
}
