/*
 * Bridges named events between processes through the LCS client. onCreate sets this object as the
 * client's multi-process event receiver. register and unregister keep one OnEvent per event name
 * and send an LcsTask with cmd 8 and subcmd 0 or 1 carrying the name under KEY_EVENT. post sends
 * subcmd 2 with the caller's data, and incoming events reach onRecv, which routes them to the
 * stored callback by name.
 */
package com.tencent.now.framework.eventcenter;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.module.event.OnMultiProcessEvent;
import com.tencent.now.app.AppRuntime;

import java.util.concurrent.ConcurrentHashMap;

public class MultiProcessEvent implements RuntimeComponent,
        OnMultiProcessEvent {
    final String TAG = "mpevent_log";

    /**
     * Holds one callback per event name; a ConcurrentHashMap throws NullPointerException for a
     * null name.
     */
    ConcurrentHashMap<String, OnEvent> eventMap =
            new ConcurrentHashMap<String, OnEvent>();

    public MultiProcessEvent() {

    }

    @Override
    public void onCreate(final Context ctx) {
        AppRuntime.getRuntime().getLcsClient().setMultiProcessEvent(this);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The caller's bundle is changed in place, because KEY_EVENT is added to it before sending.
     */
    public void post(String event, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("KEY_EVENT", event);
        (new LcsTask()).cmd(8).subcmd(2).send(bundle);
    }

    public void register(String event, OnEvent cb) {
        // A second register for the same name only logs the error; the new callback replaces the
        // old one and the subcmd 0 task is sent again.
        if (eventMap.containsKey(event)) {
            LogUtil.e(TAG, "event: " + event + "already registered!!");
        }
        eventMap.put(event, cb);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_EVENT", event);
        (new LcsTask()).cmd(8).subcmd(0).send(bundle);
    }

    public void unregister(String event) {
        eventMap.remove(event);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_EVENT", event);
        (new LcsTask()).cmd(8).subcmd(1).send(bundle);

    }

    @Override
    public void onRecv(String event, Bundle data) {
        // An event with no registered callback is dropped without any log.
        OnEvent callback = eventMap.get(event);

        if (callback != null) {
            callback.onRecv(event, data);
        }
    }

}
