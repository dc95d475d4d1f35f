package com.tencent.now.wxapi;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.falco.nowlogin.nano.WeChatLoginReq;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.login.R;
import com.tencent.login.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in from the login page, with a WeChat whose signature the WeChat SDK does not trust. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat answers an auth request: the SDK's own channel, sent from WeChat's package to the app's entry. */
    private Intent weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatLoginStopsAtUntrustedWeChatAndAnAnswerReachesFalcoLogin() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        app.getSharedPreferences("login_config", 0).edit().putBoolean("whether_has_agree_proto", true).commit();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.wx_container).getVisibility());

        page.findViewById(R.id.wxlogin).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent answer = weChatAnswers("wx-code");
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.Request sent = Backend.requests().get(Backend.requests().size() - 1);
        assertEquals("NowLoveSvcOnlineProxy.0x3e8_0x2", sent.cmd);
        wnshead.ForwardReq req = new wnshead.ForwardReq();
        req.mergeFrom(sent.bytes);
        assertEquals("wx-code", com.google.protobuf.nano.MessageNano.mergeFrom(new WeChatLoginReq(), req.busi_buf.get().toByteArray()).code);
    }
}
