package com.tencent.falco.components_shared_lib;

import com.tencent.falco.base.ConfigPoint;
import com.tencent.falco.base.context.FalcoContext;

import java.io.File;
import java.io.IOException;

/**
 * Test switches of the app. Each flag is kept as a marker file under the app's files directory,
 * read once by init; a flag is off until init has run.
 */
public class TestUtil {
    private static File dir;

    public static void init(FalcoContext context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "falco_test_flags");
        for (ConfigFlag flag : ConfigFlag.values()) {
            flag.on = new File(dir, flag.name()).exists();
        }
    }

    public enum ConfigFlag implements ConfigPoint<Boolean> {
        Test("测试环境"),
        DebugLog("调试日志"),
        Http("HTTP 页面"),
        Pay("支付沙箱"),
        ForbidOfflineWeb("禁用离线包"),
        WebViewUrlFastest("WebView 测速"),
        WaitForDebugger("等待调试器");

        private final String description;
        private volatile boolean on;

        ConfigFlag(String description) {
            this.description = description;
        }

        /** Whether any test switch is on. */
        public static boolean hasAnyTestFlag() {
            for (ConfigFlag flag : values()) {
                if (flag.on) {
                    return true;
                }
            }
            return false;
        }

        public boolean check() {
            return on;
        }

        @Override
        public Boolean get() {
            return on;
        }

        /** Sets the flag for this run only. */
        @Override
        public void set(Boolean on) {
            this.on = on;
        }

        @Override
        public long id() {
            return ordinal();
        }

        /** Turns the flag over and keeps the new state for later runs. */
        public void switchState() throws IOException {
            on = !on;
            if (dir == null) {
                throw new IOException("TestUtil not initialized");
            }
            File f = new File(dir, name());
            if (on) {
                if (!dir.isDirectory() && !dir.mkdirs() || !f.isFile() && !f.createNewFile()) {
                    throw new IOException("cannot write " + f);
                }
            } else if (f.exists() && !f.delete()) {
                throw new IOException("cannot delete " + f);
            }
        }

        @Override
        public String description() {
            return description;
        }
    }
}
