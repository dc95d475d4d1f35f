package com.tencent.falco.components_shared_lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.falco.base.context.FalcoContext;

/**
 * The developer switches of the test toolkit. Each flag is off until switched on; after init the
 * flags are kept in the app's preferences so they survive a restart.
 */
public class TestUtil {
    private static final String PREFS = "falco_test_flags";
    private static SharedPreferences sPrefs;

    public static void init(FalcoContext context) {
        sPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (ConfigFlag flag : ConfigFlag.values()) {
            flag.mOn = sPrefs.getBoolean(flag.name(), flag.mOn);
        }
    }

    public enum ConfigFlag {
        Test("Test environment"),
        DebugLog("Debug log"),
        Http("Load web pages over http"),
        Pay("Payment sandbox"),
        ForbidOfflineWeb("No offline web packages"),
        WebViewUrlFastest("Web pages through the fastest proxy"),
        WaitForDebugger("Wait for the debugger at start");

        private final String mDescription;
        private volatile boolean mOn;

        ConfigFlag(String description) {
            mDescription = description;
        }

        public boolean check() {
            return mOn;
        }

        public boolean get() {
            return mOn;
        }

        public void set(boolean on) {
            mOn = on;
            if (sPrefs != null) {
                sPrefs.edit().putBoolean(name(), on).apply();
            }
        }

        public void switchState() {
            set(!mOn);
        }

        public String description() {
            return mDescription;
        }

        public static boolean hasAnyTestFlag() {
            for (ConfigFlag flag : values()) {
                if (flag.mOn) {
                    return true;
                }
            }
            return false;
        }
    }
}
