/*
 * Opens the medal and car page for the user given by the "uin" and "level" params. A missing or
 * unparsable value becomes 0, and the method always returns true.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.noble.medalpage.CarAndMedalActivity;

import java.util.Map;

/*
勋章座驾页面
 */
public class OpenCarAndMedalImpl implements Processor {

    private static final String TAG = "OpenCarAndMedalImpl";

    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        int level = 0;
        try {
            // A missing param gives Integer.valueOf(null), which throws NumberFormatException; the
            // exception is swallowed and level stays 0.
            level = Integer.valueOf(params.get("level"));
        } catch (Exception e) {
        }
        LogUtil.i(TAG, "level is " + level);
        long uin = 0;
        try {
            uin = Long.valueOf(params.get("uin"));
        } catch (Exception e) {
        }
        LogUtil.i(TAG, "uin is " + uin);
        // Started from the application context, not from an activity.
        CarAndMedalActivity.startActivity(AppRuntime.getContext(), uin, level);
        return true;
    }
}
