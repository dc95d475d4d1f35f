/*
 * Restarts the Falco container as a fresh process would: the IM SDK singleton is reset, any
 * running kernel is shut down through its private unInit, and Falco's private static fields are
 * cleared by reflection so Falco.init runs as a first start. Afterwards the backend table is
 * emptied, so tests queue their answers only after start. idle drains the main looper, where
 * queued requests and answers run.
 */
package com.tencent.falco;

import android.app.Application;
import android.os.Looper;

import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.framework.Falco;

import com.tencent.imsdk.TIMManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the Falco container the way ThisApplication does, as in a fresh process: the container
 * and the IM SDK of an earlier test are dropped first, and the backend table is emptied.
 */
public final class TestFalco {
    private TestFalco() {
    }

    public static void start(Application app) {
        TIMManager.getInstance().reset();
        try {
            Field kernel = Falco.class.getDeclaredField("kernel");
            kernel.setAccessible(true);
            // unInit is only invoked when a kernel exists, so a first start in the process skips
            // the shutdown.
            if (kernel.get(null) != null) {
                Method unInit = Falco.class.getDeclaredMethod("unInit");
                unInit.setAccessible(true);
                unInit.invoke(null);
            }
            // Clearing kernel and application after unInit keeps init from seeing the earlier
            // test's state.
            kernel.set(null, null);
            Field application = Falco.class.getDeclaredField("application");
            application.setAccessible(true);
            application.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Any missing field or method or a failed invocation stops the test here instead of
            // starting on stale state.
            throw new IllegalStateException(e);
        }
        // The environment reports a release, non-debug, non-test build with channel "test" and
        // fixed version values.
        Falco.init(app, 0, new FalcoAppEnvironment() {
            public boolean isTestEnv() { return false; }
            public String getChannelID() { return "test"; }
            public int getAppVersionCode() { return 1853; }
            public boolean isRelease() { return true; }
            public String getAppVersionName() { return "1.0.0.417"; }
            public boolean isDebug() { return false; }
            public boolean isFinalRelease() { return false; }
        });
        // Runs after init, so answers queued before start are dropped.
        Backend.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
