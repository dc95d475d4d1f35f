/*
 * Base for JavaScript bridge modules: it wraps each bridge call's method name and parameter map in
 * a JsMethod and passes it to the subclass.
 */
package com.tencent.falco.base;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

import java.util.Map;

public abstract class BaseJSPlugin extends BaseJSModule{

    public BaseJSPlugin(BaseWebClient mWebClient) {
        super(mWebClient);
    }

    public void handleJSBridge(String method, Map<String, String> map) {
       // The method name is passed both on its own, for dispatch, and inside the JsMethod together
       // with the web client.
       handleJsMethod(method,new JsMethod(method,mWebClient,map));
    }

    abstract public void handleJsMethod(String method, JsMethod jsMethodData);

    @Override
    public String getName() {
        return null;
    }
}
