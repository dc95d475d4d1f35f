/*
 * Tests the common settings screen. A 1.5 MiB file is written to the app's cache directory, and
 * the screen must show that size. The clean button must then delete the file and show zero.
 */
package com.tencent.now.app.pushsetting.activity;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.TestFalco;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Common settings from the Mine tab: the cache size shows and clearing empties the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonSettingActivityTest {

    /**
     * The work is driven on ThreadCenter's handler looper first; then one second of main-looper
     * time runs so anything it handed to the UI shows.
     */
    private static void runLogicThenUi() {
        Looper logic = ThreadCenter.getHandler(null).getLooper();
        shadowOf(logic).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 / 2 = 1572864 bytes, which the screen shows as 1.50M.
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }

        CommonSettingActivity activity = Robolectric.setupActivity(CommonSettingActivity.class);
        runLogicThenUi();
        TextView size = activity.findViewById(R.id.cache_size);
        assertEquals("1.50M", size.getText().toString());

        activity.findViewById(R.id.clean_cache).performClick();
        runLogicThenUi();
        assertFalse(cached.exists());
        // After clearing, the file is gone and the label reads 0M, with no decimals.
        assertEquals("0M", size.getText().toString());
    }
}
