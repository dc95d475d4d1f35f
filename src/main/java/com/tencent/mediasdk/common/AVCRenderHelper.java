/*
 * Reports whether the device configuration claims OpenGL ES 3.0, and returns false when the
 * context, activity service or configuration is missing.
 */
package com.tencent.mediasdk.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/** Render capability checks. */
public class AVCRenderHelper {
    /** True when the device reports OpenGL ES 3.0 or later. */
    public static boolean isApiSupportGLES30(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its high 16 bits, so 0x20000 (ES 2.0) fails
        // while 0x30000 or 0x30001 passes.
        return info != null && info.reqGlEsVersion >= 0x30000;
    }
}
