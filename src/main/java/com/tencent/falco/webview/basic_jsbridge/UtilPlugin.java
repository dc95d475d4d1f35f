/*
 * Accepts every "util" call, logs only the method name, and never answers the page with success or
 * error. Both lifecycle hooks do nothing.
 */
package com.tencent.falco.webview.basic_jsbridge;

import com.tencent.falco.base.BaseJSPlugin;
import com.tencent.falco.base.JsMethod;
import com.tencent.okweb.framework.core.client.BaseWebClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The "util" module's base; the app adds its own util methods beside it. */
public class UtilPlugin extends BaseJSPlugin {
    private final Logger logger = LoggerFactory.getLogger(UtilPlugin.class);

    public UtilPlugin(BaseWebClient webClient) {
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
        // No callback is made, so a page waiting on the result gets none.
        logger.info("util.{} is left to the app's util plugins", method);
    }
}
