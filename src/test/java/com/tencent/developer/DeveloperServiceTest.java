/*
 * Follows the developer page from a plain host activity. The IDeveloperService found through Falco
 * starts DeveloperActivity. That page's upload button then starts the feedback log upload screen,
 * whose data query parameter holds JSON with an id beginning "developer-".
 */
package com.tencent.developer;

import android.app.Activity;
import android.content.Intent;

import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.developer.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug page as the Mine tab opens it, and its log upload. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperServiceTest {
    @Test
    public void debugPageOpensAndUploadsTheLogs() throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Falco.getService(IDeveloperService.class).startDeveloperActivity(mine);
        // Robolectric records started intents instead of launching them, so the page's intent is
        // read back here and built by hand.
        Intent page = shadowOf(mine).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), page.getComponent().getClassName());

        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, page).setup().get();
        // Runs pending fragment transactions so that views a fragment adds exist before
        // findViewById looks for them.
        developer.getSupportFragmentManager().executePendingTransactions();
        developer.findViewById(R.id.upload_file).performClick();
        Intent upload = shadowOf(developer).getNextStartedActivity();
        assertEquals("com.tencent.now.app.feedback.FeedbackLogUploadActivity", upload.getComponent().getClassName());
        assertTrue(new JSONObject(upload.getData().getQueryParameter("data")).getString("id").startsWith("developer-"));
    }
}
