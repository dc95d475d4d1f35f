/*
 * Runs the WeChat login round trip with WeChat shown as installed and the agreement marked
 * accepted. A tap on the page's WeChat button must hand an auth request to WXApi. The test then
 * builds WXEntryActivity from a SendAuth.Resp intent carrying a code and lets the main looper run
 * for 500 ms. With a token answer from the server, MainTabActivity must be among the started
 * activities; with an unreadable answer, the loading dialog must be gone.
 */
package com.tencent.now.wxapi;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.login.LoginServiceComponent;
import com.tencent.falco.nowlogin.nano.WeChatLoginRsp;
import com.tencent.huiyin.login.R;
import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.login.LoginActivity;
import com.tencent.login.LoginAnswers;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in from the login page: WeChat's answer reaches the entry activity, the server logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Robolectric's application; the tests use its package manager, its started-activity queue and
     * its shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void weChatLoginOpensMainTabs() {
        WeChatLoginRsp token = new WeChatLoginRsp();
        token.openid = "open-1";
        token.accessToken = "access-1";
        token.refreshToken = "refresh-1";
        token.expiresIn = 7200;
        Backend.answerBody("NowLoveSvcOnlineProxy.0x3e8_0x2", MessageNano.toByteArray(token));
        LoginActivity page = loginPageWithWeChat();

        page.findViewById(R.id.wxlogin).performClick();
        List<BaseReq> sent = WXApi.sent();
        // The last request WXApi recorded must be a SendAuth.Req asking for the snsapi_userinfo
        // scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(sent.size() - 1)).scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class, resp.toIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started;
        // Drains the started-activity queue until MainTabActivity turns up; if it never does,
        // started ends null and the next line throws NullPointerException instead of reporting a
        // mismatch.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && !MainTabActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anUnreadableTokenAnswerEndsTheWeChatLogin() {
        // A one-byte body that does not parse as the token message.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x3e8_0x2", new byte[]{(byte) 0xff});
        LoginActivity page = loginPageWithWeChat();
        // The login service outlives a test; its WeChat login from an earlier test listens on that test's application.
        ((LoginServiceComponent) Falco.getService(ILoginService.class)).mWxLogin = null;

        page.findViewById(R.id.wxlogin).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class, resp.toIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The loading dialog goes, so the user can tap a login button again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The login page, agreement accepted, with WeChat installed. */
    private LoginActivity loginPageWithWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXApi.WECHAT_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        LoginAnswers.accept();
        // commit() writes the flag synchronously, so it is stored before the login activity is
        // built.
        app.getSharedPreferences("login_config", 0).edit().putBoolean("whether_has_agree_proto", true).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }
}
