package com.tencent.falco.webview.offline;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.offline.utils.OfflineUtils;

import org.json.JSONObject;

/**
 * The script a preloaded page frame runs to show a business page: the offline package's config
 * names it under "preloadjs".
 */
public class PreloadJsFrameHelper {
    private static final PreloadJsFrameHelper INSTANCE = new PreloadJsFrameHelper();

    public static PreloadJsFrameHelper getInstance() {
        return INSTANCE;
    }

    /** The package's preload script, or null when the package or the entry is absent. */
    public String getJsConfig(String businessId, Context context) {
        if (TextUtils.isEmpty(businessId)) {
            return null;
        }
        OfflineUtils.setContext(context);
        JSONObject config = OfflineUtils.getConfig(businessId);
        if (config == null) {
            return null;
        }
        String js = config.optString("preloadjs", null);
        return TextUtils.isEmpty(js) ? null : js;
    }
}
