package com.tencent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.falco.base.ILoginService;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.login.impl.wtlogin.QQLoginActivity;
import com.tencent.loginmerge.LoginMergedProto;
import com.tencent.login.sig.FalcoLoginProto;
import com.tencent.mobileqq.pb.ByteStringMicro;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import oicq.wlogin_sdk.request.WtloginHelper;

import static org.robolectric.Shadows.shadowOf;

/** What the server answers to a sign-in: the login, then the IM signature. */
public final class LoginAnswers {
    public static final String LOGIN = "NowLoveSvcOnlineProxy.0x7878_0x1";
    public static final String IM_SIG = "NowLoveSvcOnlineProxy.0x1000_0x4";

    private LoginAnswers() {
    }

    /** The server signs the user in as uid 10001 ("nick"). */
    public static void accept() {
        LoginMergedProto.RspBiz biz = new LoginMergedProto.RspBiz();
        biz.user_info.uid.set(10001);
        biz.user_info.nick.set("nick");
        LoginMergedProto.LoginRsp rsp = new LoginMergedProto.LoginRsp();
        rsp.account_base_info.uid.set(10001);
        rsp.account_base_info.tinyid.set(20002);
        rsp.tickets.auth_key.set("0a0b");
        rsp.bizinfo.rsp_biz.set(ByteStringMicro.copyFrom(biz.toByteArray()));
        Backend.answerBody(LOGIN, rsp.toByteArray());
        FalcoLoginProto.LoginCheckRsp sig = new FalcoLoginProto.LoginCheckRsp();
        sig.uin.set(20002);
        sig.user_sig.set("sig");
        Backend.answerBody(IM_SIG, sig.toByteArray());
    }

    /** The QQ app (wtlogin stand-in) answers the open QQ sign-in screen with this account. */
    public static void qqAppSignsIn(String uin) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity qq = Robolectric.buildActivity(QQLoginActivity.class, started).setup().get();
        Intent toQQ = shadowOf(qq).getNextStartedActivityForResult().intent;
        shadowOf(qq).receiveResult(toQQ, Activity.RESULT_OK, WtloginHelper.qqAppResult(uin));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An earlier run signed this QQ account in, so its ticket is saved. */
    public static void savedQQTicket(String uin) {
        Falco.getService(ILoginService.class).loginQuick(ILoginService.LoginType.QQ, new ILoginService.OnResult() {
            public void onSucceed(ILoginService.LoginInfo info) { }
            public void onFail(int code, String msg) { }
        });
        qqAppSignsIn(uin);
    }
}
