package com.tencent.now.framework.permission.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.now.framework.permission.support.manufacturer.OPPO;

/** Opens the page where the user can grant this app's permissions. */
public class PermissionsPageManager {

    public static void gotoPermissionSetting(Activity activity) {
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                activity.startActivity(new OPPO(activity).settingIntent());
                return;
            } catch (Exception ignored) {
                // The vendor page is missing: the system's app page below.
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
