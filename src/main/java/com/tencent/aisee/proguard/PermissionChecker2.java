/*
 * Tells whether the calling process or this app holds a named permission, by comparing
 * checkCallingOrSelfPermission with PERMISSION_GRANTED.
 */
package com.tencent.aisee.proguard;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker2 {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
