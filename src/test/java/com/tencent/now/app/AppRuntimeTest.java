/*
 * Checks that AppRuntime, once initialised with a BaseNowApp wrapping the application and the
 * runtime_components XML, returns that object as its context, has an account and a login manager,
 * and builds at most one component per class.
 */
package com.tencent.now.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.framework.Falco;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppRuntimeTest {

    @Test
    public void initialisedRuntimeGivesItsContextAccountAndOneComponentPerClass() {
        Application app = RuntimeEnvironment.getApplication();
        // Falco is initialised with a release-build environment before the runtime, as in the
        // other tests that start it by hand.
        Falco.init(app, 0, new FalcoAppEnvironment() {
            public boolean isTestEnv() { return false; }
            public String getChannelID() { return "0"; }
            public int getAppVersionCode() { return 1; }
            public boolean isRelease() { return true; }
            public String getAppVersionName() { return "1.0"; }
            public boolean isDebug() { return false; }
            public boolean isFinalRelease() { return false; }
        });
        // The app's own application object, as NowApplication makes it (until ThisApplication
        // starts in tests).
        BaseNowApp nowApp = new BaseNowApp() {
        };
        nowApp.attachRealApp(app);
        // The main looper is idled after init so any start-up work it posted has run before the
        // checks.
        AppRuntime.getRuntime().init(nowApp, com.tencent.huiyin.R.xml.runtime_components);
        shadowOf(Looper.getMainLooper()).idle();

        // The context must be the wrapper object, not the Robolectric application it wraps.
        assertSame(nowApp, AppRuntime.getContext());
        assertNotNull(AppRuntime.getAccount());
        assertNotNull(AppRuntime.getLoginMgr());
        AFChannelPush2Pull channel = AppRuntime.getComponent(AFChannelPush2Pull.class);
        assertNotNull(channel);
        // A second lookup must return the very same instance, which shows components are kept per
        // class.
        assertSame(channel, AppRuntime.getComponent(AFChannelPush2Pull.class));
    }
}
