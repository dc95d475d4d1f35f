/*
 * Checks that tapping the feedback row on the Mine tab starts the feedback activity, once an
 * answer for the gift-total command is queued in Backend before the tab opens.
 */
package com.tencent.now.app.feedback;

import android.os.Looper;

import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.huiyin.userpage.R;
import com.tencent.pbgiftinfo.pbgiftinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.openMineTab;
import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.started;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab → Feedback: after the server tells the user's gift total, the feedback page opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void feedbackOpensTheFeedbackPage() {
        // An empty UserGiftCharmRsp is queued before openMineTab, so the tab's request finds an
        // answer; its content does not matter here.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x4008_0x25", new pbgiftinfo.UserGiftCharmRsp().toByteArray());
        MainTabActivity main = openMineTab();

        main.findViewById(R.id.feedback).performClick();
        // Runs the click's posted work on the main looper, so the start is recorded before started
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(started(com.tencent.aisee.activity.FeedbackActivity.class));
    }
}
