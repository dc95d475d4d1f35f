package com.tencent.now_av_plugin;

import android.app.Activity;

/**
 * Guards the plugin's resources against a host skin engine that swaps resources of activities it
 * doesn't own. The app runs as its own host and installs no skin engine, so the activity's
 * resources are already its own and nothing has to be restored.
 */
public class AntiSkinEngine {
    public static void antiSkinEngine(Activity activity) {
    }
}
