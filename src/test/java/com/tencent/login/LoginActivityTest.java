/*
 * Runs the login page through three stages in one test, because each stage relies on the state the
 * one before it left. A refused QQ sign-in shows a toast with the error code and starts the login
 * page again. An accepted sign-in starts the main tabs and finishes the page. A kick-off from the
 * backend then starts the login page with the kick message in "kickmsg".
 */
package com.tencent.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.huiyin.login.R;
import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login page as the launcher opens it: QQ sign-in, a refused one, and a kick-off back to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The application is read once and used for the preferences and for every started-activity
     * check.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets "whether_has_agree_proto" in login_config to true before the page is built. It then
     * taps the QQ button and lets the QQ sign-in screen return account 123456.
     */
    private LoginActivity openAndTapQQ() {
        app.getSharedPreferences("login_config", 0).edit().putBoolean("whether_has_agree_proto", true).commit();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page.findViewById(R.id.qqlogin).performClick();
        LoginAnswers.qqAppSignsIn("123456");
        return page;
    }


    @Test
    public void qqLoginOpensMainTabsRefusalShowsErrorKickOffReturns() {
        // The LOGIN command is answered with error 1001 "server busy", and the toast must show
        // that code.
        Backend.error(LoginAnswers.LOGIN, 1001, "server busy");
        openAndTapQQ();
        assertEquals("登陆失败，请稍后重试(代码1001)", TestRuntime.firstText(ShadowToast.getLatestToast().getView()));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Success answers for the login and the IM signature are queued before the second attempt.
        LoginAnswers.accept();
        LoginActivity page = openAndTapQQ();
        // Advancing the main looper by 500 ms lets delayed work after sign-in run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, page.isFinishing());

        // The kick-off must send the signed-in user back to the login page.
        Backend.kickOff();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("该账号已在其它设备登录", login.getStringExtra("kickmsg"));
    }
}
