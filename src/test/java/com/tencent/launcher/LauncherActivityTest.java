/*
 * Runs the launcher activity and reads which activity it started from the application's
 * started-activity queue. The test first accepts the login answers with no saved ticket and
 * expects the login page. It then saves a ticket and expects the main tabs on a second launch.
 */
package com.tencent.launcher;

import android.app.Application;
import android.content.Intent;

import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.login.LoginActivity;
import com.tencent.login.LoginAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher as Android starts it: the login page without a saved ticket, the main tabs with one. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private static String launch() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, in which case getComponent
        // throws.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void loginPageWithoutTicketMainTabsWithOne() {
        LoginAnswers.accept();
        assertEquals(LoginActivity.class.getName(), launch());

        // With a ticket saved for this account, the second launch goes to the main tabs instead of
        // the login page.
        LoginAnswers.savedQQTicket("123456");
        assertEquals(MainTabActivity.class.getName(), launch());
    }
}
