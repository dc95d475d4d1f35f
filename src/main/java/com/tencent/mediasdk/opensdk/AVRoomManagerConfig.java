package com.tencent.mediasdk.opensdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The AV engine's role configuration ({"data": {"scheme": …, "conf": [{"role": …}, …]}}) that the
 * room hands the engine after its context starts: the one shipped in the assets, replaced by the
 * media profile when that carries one.
 */
public class AVRoomManagerConfig {
    static final String ASSET_NAME = "opensdk_role_config.json";

    public static String mLocalEngineConfig = "";

    /** Reads the shipped configuration once; with no such asset the engine keeps its defaults. */
    public static synchronized void readAssertOpensdkConfig(Context context) {
        if (!mLocalEngineConfig.isEmpty() || context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            mLocalEngineConfig = out.toString("UTF-8");
        } catch (IOException e) {
            // An empty object: the flow control reads no "data" from it and keeps its defaults.
            mLocalEngineConfig = "{}";
        }
    }

    /** Takes the role configuration from the media profile when it has one. */
    public static synchronized void loadAVConfig(JSONObject profile) {
        if (profile == null) {
            return;
        }
        JSONObject data = profile.optJSONObject("data");
        if (data != null && data.optJSONArray("conf") != null) {
            mLocalEngineConfig = profile.toString();
        }
    }
}
