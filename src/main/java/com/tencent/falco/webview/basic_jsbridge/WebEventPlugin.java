/*
 * Lets pages exchange named events through a shared EventDispatcher. addEventListener stores the
 * call under its event name and joins the dispatcher. removeEventListener drops it and leaves once
 * none remain. dispatchEvent hands the event and its data to the dispatcher, and the dispatcher
 * calls onDispatchEvent on the pages it holds. Each instance gets an increasing time-based id.
 * onJsDestroy clears listeners and leaves the dispatcher.
 */
package com.tencent.falco.webview.basic_jsbridge;

import com.tencent.falco.base.BaseJSPlugin;
import com.tencent.falco.base.JsMethod;
import com.tencent.falco.webview.EventDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The "event" module for events between pages: a page listens with addEventListener, and
 * dispatchEvent sends an event with its data to every open page that listens for it.
 */
public class WebEventPlugin extends BaseJSPlugin {
    /**
     * Shared by all instances and guarded by the class lock in the constructor.
     */
    private static long sLastId;

    private final EventDispatcher mDispatcher;
    private final long mTimeId;
    /**
     * One stored call per event name. Adding the same event again replaces the earlier call.
     */
    private final Map<String, JsMethod> mListeners = new HashMap<>();

    public WebEventPlugin(BaseWebClient webClient, EventDispatcher dispatcher) {
        super(webClient);
        mDispatcher = dispatcher;
        synchronized (WebEventPlugin.class) {
            // Ids strictly increase even within one millisecond. For example, a last id of 1000 at
            // time 1000 gives 1001, and the next at time 1000 gives 1002.
            sLastId = Math.max(sLastId + 1, System.currentTimeMillis());
            mTimeId = sLastId;
        }
    }

    public long getTimeID() {
        return mTimeId;
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
        // Clearing before leaving means no event reaches a destroyed page.
        mListeners.clear();
        mDispatcher.leaveFromDispatcher(this);
    }

    @Override
    public void handleJsMethod(String method, JsMethod jsMethod) {
        try {
            JSONObject param = jsMethod.getMethodParam();
            String event = param.optString("event");
            // A call without an event name is dropped silently, with no success or error.
            if (event.isEmpty()) {
                return;
            }
            if ("addEventListener".equalsIgnoreCase(method)) {
                mListeners.put(event, jsMethod);
                // The dispatcher is joined on every add, including when other events were added
                // before.
                mDispatcher.comeToDispatcher(this);
            } else if ("removeEventListener".equalsIgnoreCase(method)) {
                mListeners.remove(event);
                // The plugin leaves only when its last listener is removed.
                if (mListeners.isEmpty()) {
                    mDispatcher.leaveFromDispatcher(this);
                }
            } else if ("dispatchEvent".equalsIgnoreCase(method)) {
                JSONObject data = param.optJSONObject("data");
                // A missing or non-object "data" is sent as an empty JSON object.
                mDispatcher.callEvent(event, data == null ? new JSONObject() : data);
                jsMethod.callSuccess();
            }
        } catch (JSONException e) {
            jsMethod.callError(-10001, "json error");
        }
    }

    /** Calls the page's listener for the event, if it has one. */
    public void onDispatchEvent(String eventName, JSONObject data) {
        JsMethod listener = mListeners.get(eventName);
        if (listener != null) {
            // The stored call is answered again for each event, so one listener can receive many
            // callbacks.
            listener.callSuccess(data);
        }
    }
}
