/*
 * Wraps one call from page script. The constructor takes the method name, the web client and the
 * call's string parameters, and pulls out the callback name and sequence id. getMethodParam parses
 * the JSON argument on demand. callSuccess or callError sends the result back to the callback
 * through JSCallDispatcher.
 */
package com.tencent.falco.base;

import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsMethod {
    private final Logger logger = LoggerFactory.getLogger("JsMethod");

    private String method;
    private JSONObject methodParam;
    private String callback;
    private String seqId;
    private Map<String, String> param;
    private BaseWebClient webClient;
    /**
     * param must be non-null; callback and seqId become null when their keys are absent.
     */
    public JsMethod(String method, BaseWebClient webClient, Map<String, String> param) {
        this.webClient = webClient;
        this.method = method;
        this.param = param;
        this.callback = param.get("callback");
        this.seqId = param.get("seqid");
    }

    public String getMethod() {
        return method;
    }

    /**
     * Parses the "param" entry once and caches it. A missing entry gives an empty object.
     * Malformed JSON throws and leaves the cache null, so the next call tries to parse again.
     */
    public JSONObject getMethodParam() throws JSONException {
        if (methodParam == null) {
            if (param.get("param") != null) {
                methodParam = new JSONObject(param.get("param"));
            } else {
                methodParam = new JSONObject();
            }
        }
        return methodParam;
    }

    /**
     * Sends code 0 with the string "{}" as data rather than a JSONObject.
     */
    public void callSuccess() {
        callJS(0, null, "{}");
    }

    public void callSuccess(JSONObject obj) {
        callJS(0, null, obj);
    }

    public void callError(int code, String msg) {
        callJS(code, msg, null);
    }

    /**
     * code and seqid are always added, while msg and data are added only when non-null. So
     * callError(2, "x") sends code 2, seqid and msg "x" but no data.
     */
    private void callJS(int code, String msg, Object obj) {
        JSCallDispatcher dispatcher = JSCallDispatcher.with(webClient.getJsSender()).callback(callback)
                .addResultKV("code", code)
                .addResultKV("seqid", seqId);

        if (msg != null) {
            dispatcher.addResultKV("msg", msg);
        }
        if(obj != null){
            dispatcher.addResultKV("data", obj);
        }
        dispatcher.dispatcher();
    }

    public String getCallback() {
        return callback;
    }
}
