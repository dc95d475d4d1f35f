/*
 * Keeps, per event name, the set of process names that asked for it, and fans posted events out to
 * them. The runtime hands each cmd-8 request to process, which reads the event name from the
 * request bundle and branches on the subcommand. The registry lives only in memory and is emptied
 * on destroy.
 */
package com.tencent.lcs.module.event;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Events between the app's processes (cmd 8): a process registers (subcmd 0) or unregisters (1)
 * an event name; a post (2) goes, as cmd 8 with its bundle, to every process registered for it.
 */
public class IPCEventCenter implements LcsRuntimeComponent, ClientRequest {

    static final String TAG = "lcs_ipcevent_log";
    static final String KEY_EVENT = "KEY_EVENT";

    /**
     * Maps an event name to its registered process names. Both the map and the sets are
     * concurrent, and a process name appears at most once per event.
     */
    private final Map<String, Set<String>> registered = new ConcurrentHashMap<>();

    @Override
    public void setAccount(Account account) {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        registered.clear();
    }

    @Override
    public int what() {
        return 8;
    }

    @Override
    public void process(ToService toService) {
        Bundle req = toService.req;
        // A request with no bundle or no event name is dropped, whatever its subcommand.
        String event = req == null ? null : req.getString(KEY_EVENT);
        if (event == null) {
            return;
        }
        switch (toService.subcmd) {
            case 0: {
                Set<String> procs = registered.get(event);
                if (procs == null) {
                    procs = ConcurrentHashMap.newKeySet();
                    registered.put(event, procs);
                }
                procs.add(toService.procname);
                break;
            }
            case 1: {
                Set<String> procs = registered.get(event);
                if (procs != null) {
                    // Unregistering keeps the event's set even when it becomes empty, so a later
                    // post finds an empty set and sends nothing.
                    procs.remove(toService.procname);
                }
                break;
            }
            case 2: {
                Set<String> procs = registered.get(event);
                LogUtil.i(TAG, "post " + event + " to " + procs);
                if (procs != null) {
                    for (String proc : procs) {
                        // Each registered process gets the posted bundle unchanged, KEY_EVENT
                        // included; this holds for the posting process too if it registered.
                        LcsRuntime.getInstance().push2Client(proc, 8, req);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
