/*
 * Walks from the Mine tab to the About page and back, checking the version text, the tap count
 * that turns DebugSwitch.DEV_TOOL on, and the debug entry a new Mine tab then shows. openMineTab
 * and started come from MineFragmentTest. started is used both to build AboutActivity from the
 * intent the About click launched and to check that DeveloperActivity was launched. DEV_TOOL is
 * static, and this test leaves it true.
 */
package com.tencent.now.app.settings;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.developer.DeveloperActivity;
import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.DebugSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.openMineTab;
import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About shows the app's version; 22 taps on the About page's logo turn the developer mode on; the Mine tab then shows its debug entry. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void logoTapsUnlockTheDebugEntry() {
        MainTabActivity main = openMineTab();
        // Before the taps the debug entry is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.debug).getVisibility());
        main.findViewById(R.id.about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();
        assertEquals("the manifest's version", "V1.0.0.417", ((TextView) about.findViewById(R.id.version_info)).getText().toString());
        // 21 taps leave DEV_TOOL false and the 22nd turns it true, so the threshold is exactly 22.
        for (int i = 0; i < 21; i++) {
            about.findViewById(R.id.logo).performClick();
        }
        assertEquals(false, DebugSwitch.DEV_TOOL);
        about.findViewById(R.id.logo).performClick();
        assertTrue(DebugSwitch.DEV_TOOL);

        // A new MainTabActivity is built after DEV_TOOL is on, and its third tab (index 2) is
        // clicked.
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((android.view.ViewGroup) again.findViewById(com.tencent.huiyin.mainpage.R.id.tab_container)).getChildAt(2).performClick();
        // Runs what the tab click posted to the main looper before the debug view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View debug = again.findViewById(R.id.debug);
        assertEquals(View.VISIBLE, debug.getVisibility());
        debug.performClick();
        assertNotNull(started(DeveloperActivity.class));
    }
}
