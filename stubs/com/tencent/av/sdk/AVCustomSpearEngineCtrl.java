/*
 * Stand-in for the QAV SDK: AVCustomSpearEngineCtrl, the engine's per-role parameters.
 */
package com.tencent.av.sdk;

import java.util.HashMap;
import java.util.Map;

public class AVCustomSpearEngineCtrl {
    private final Map<String, String> mParamsByRole = new HashMap<>();
    private String mScene = "";

    public synchronized int addParamByRole(String role, String params) {
        mParamsByRole.put(role, params);
        return 0;
    }

    public synchronized boolean hasRole(String role) {
        return mParamsByRole.containsKey(role);
    }

    public synchronized int setScene(String scene) {
        mScene = scene;
        return 0;
    }

    public synchronized int setScene(int scene) {
        mScene = String.valueOf(scene);
        return 0;
    }

    public synchronized String getScene() {
        return mScene;
    }
}
