/* Stand-in for the Beacon reporting SDK: keeps the events and monitor counts it is given (nothing is uploaded). */
package com.tencent.beacon;

import android.util.Log;

import com.tencent.falco.base.context.FalcoContext;

import java.util.ArrayList;
import java.util.List;

public class BeaconService implements IBeaconService {
    private final List<String> events = new ArrayList<>();

    @Override
    public void onLoad(FalcoContext context) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public synchronized void monitor(String id) {
        events.add("monitor " + id);
    }

    @Override
    public void report(String module, String action, String type) {
        report(module, action, type, new Param());
    }

    @Override
    public synchronized void report(String module, String action, String type, Param param) {
        String e = module + "/" + action + "/" + type + " " + param;
        Log.d("Beacon", e);
        events.add(e);
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
