/*
 * Reports whether any installed activity can handle an intent. It asks PackageManager only for
 * activities that accept CATEGORY_DEFAULT, which is what startActivity needs for implicit intents.
 */
package com.tencent.now.od.logic.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {

    public static boolean isActivityAvailable(Context context,
                                              Intent intent) {
        PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> res_info = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (res_info.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
