/*
 * Reads an offline JSON video config for RTMP playback and decides from it whether this device may
 * use the hardware decoder. loadConfig starts the read through FileUtils, and the callback stores
 * the parsed object and passes its "hddecoder" section to loadHardwareDecoderConfig. Both results
 * live in static fields that the getters return. Until a JSON object has been delivered,
 * getMediaAVConfig returns null and isSupportHardwareDecoder returns true.
 */
package com.tencent.now.app.misc;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.misc.utils.IJsonRead;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigForRTMP {

    /**
     * Whole parsed config as delivered by the reader; stays null if the read fails or yields an
     * array.
     */
    private static JSONObject mMediaAVConfig;
    /**
     * Defaults to true, so hardware decoding is allowed unless a matching disable entry is found.
     */
    private static boolean mIsSupportHardwareDecoder = true;

    public static void loadConfig() {
        LogUtil.i("loadVideoConfig", "current device BRAND: %s, MODEL: %s", Build.BRAND, Build.MODEL);
        loadVideoConfig();
    }

    private static void loadVideoConfig() {
        FileUtils.readOfflineJsonForPlugin("videoconfig_android_rtmp.json", new IJsonRead() {
            @Override
            public void onSucceed(JSONObject jb) {
                try {
                    // Stored before any parsing, so the raw config stays available even if the
                    // "hddecoder" section later throws.
                    mMediaAVConfig = jb;
                    LogUtil.i("loadVideoConfig", "current device BRAND: %s, MODEL: %s", Build.BRAND, Build.MODEL);
                    LogUtil.i("loadVideoConfig", "video config_android.json file context: ", jb.toString());

                    if (jb.has("hddecoder")) {
                        JSONObject decoders = jb.getJSONObject("hddecoder");
                        loadHardwareDecoderConfig(decoders);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceed(JSONArray ja) {
                LogUtil.i("loadVideoConfig", "loadVideoConfig format err");
            }

            @Override
            public void onFail(String errStr) {
                LogUtil.i("loadVideoConfig", "loadVideoConfig fail");
            }
        });
    }

    /**
     * Expects "hddecoder" shaped as {"brands":[{"brand":..., "disable":[models]}]}; only the first
     * entry whose brand matches Build.BRAND ignoring case is checked. A missing "brand" or
     * "disable" key throws JSONException, which is caught and leaves the flag true.
     */
    private static void loadHardwareDecoderConfig(JSONObject hddecoder) {
        try {
            // Reset first so a reload starts from "supported" rather than a previous result.
            mIsSupportHardwareDecoder = true;
            if (hddecoder != null && hddecoder.has("brands")) {
                JSONArray brands = hddecoder.getJSONArray("brands");
                int len = brands.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = brands.optJSONObject(i);
                    String brand = obj.getString("brand");
                    if (TextUtils.isEmpty(brand))
                        continue;
                    //brand equal
                    if (brand.equalsIgnoreCase(Build.BRAND)) {
                        JSONArray disable =  obj.getJSONArray("disable");
                        int len2 = disable.length();
                        int j = 0;
                        for (; j < len2; j++) {
                            String curr = disable.getString(j);
                            if (TextUtils.isEmpty(curr)) {
                                continue;
                            } else {
                                if (curr.equalsIgnoreCase(Build.MODEL)) {
                                    break;
                                }
                            }
                        }
                        // j reaches len2 only when the loop ran to the end without a match.
                        // Example: disable ["", "X1"] with Build.MODEL "x1" breaks at j=1, so 1 !=
                        // 2 and hardware decoding is turned off.
                        if (j != len2) {
                            //find current device BRAND.MODEL in disable list
                            LogUtil.i("loadVideoConfig", "find current model from disable list,so disable hardwareEncode");
                            mIsSupportHardwareDecoder = false;
                        }
                        // Returning after the first matching brand means later entries for the
                        // same brand are never read.
                        return;
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getMediaAVConfig() {
        return mMediaAVConfig;
    }

    public static boolean isSupportHardwareDecoder() {
        return mIsSupportHardwareDecoder;
    }
}
