/*
 * Uses reflection on framework classes so that system singletons stop holding a web view's
 * context. On API 17 it turns an enabled AccessibilityManager off through its non-public setState
 * method. For the accessibility and display manager singletons, it overwrites their mContext field
 * with the application context passed in. Each reflective step catches and logs its own
 * exceptions, so on a platform whose internal members differ, the call stops at the failing step.
 */
package com.tencent.okweb.webview;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.tencent.okweb.utils.OkWebLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Works around system services that keep a destroyed WebView's context alive. */
final class MemoryLeakHelper {
    /**
     * Holds static helpers only and is not meant to be instantiated.
     */
    private MemoryLeakHelper() {
    }

    /** On API 17 the WebView registers with an enabled AccessibilityManager and is never released. */
    static void disableAccessibility(Context context) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1 || context == null) {
            return;
        }
        try {
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager == null || !manager.isEnabled()) {
                return;
            }
            Method setState = manager.getClass().getDeclaredMethod("setState", int.class);
            setState.setAccessible(true);
            setState.invoke(manager, 0);
        } catch (Exception e) {
            OkWebLog.printStackTrace(e);
        }
    }

    /** Drops the context that the AccessibilityManager singleton holds. */
    static void clearAccessibilityForSamsung(Context appContext) {
        clearField(AccessibilityManager.class, "sInstance", appContext);
    }

    /** Drops the context that the display manager singleton holds. */
    static void clearDisplayManagerForSamsung(Context appContext) {
        try {
            // The class is looked up by name because it is not in the public SDK; if it is absent,
            // nothing is changed.
            clearField(Class.forName("android.hardware.display.DisplayManagerGlobal"), "sInstance", appContext);
        } catch (ClassNotFoundException e) {
            OkWebLog.printStackTrace(e);
        }
    }

    private static void clearField(Class<?> cls, String name, Context appContext) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            // Reads a static field, hence the null receiver; a singleton that has not been created
            // yet is left alone.
            Object instance = field.get(null);
            if (instance == null) {
                return;
            }
            Field ctx = instance.getClass().getDeclaredField("mContext");
            ctx.setAccessible(true);
            ctx.set(instance, appContext);
        } catch (Exception e) {
            OkWebLog.printStackTrace(e);
        }
    }
}
