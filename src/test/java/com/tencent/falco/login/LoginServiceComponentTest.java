/*
 * Drives QQ sign-in from the login service's quick login, through the QQ login screen, to the
 * server's login command. It then checks what each outcome leaves behind: the result callback, the
 * ids stored by the ticket service, the saved last login type, and the requests the backend
 * received. startQQLogin begins every test by calling loginQuick, which starts QQLoginActivity,
 * and the test builds that activity from the started intent. qqAppAnswers then feeds the requested
 * result back into the screen, which is what moves the login on to the server. Any server answer
 * must therefore be queued with Backend.answerBody before qqAppAnswers is called.
 */
package com.tencent.falco.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.falco.TestFalco;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.login.impl.wtlogin.QQLoginActivity;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.loginmerge.LoginMergedProto;
import com.tencent.mobileqq.pb.ByteStringMicro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import oicq.wlogin_sdk.request.WtloginHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** QQ sign-in as the login screen starts it: the QQ app (wtlogin stand-in), then the server's login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServiceComponentTest {
    /**
     * Backend key for the login command; answers are queued and sent requests are read back under
     * it.
     */
    static final String LOGIN_CMD = "NowLoveSvcOnlineProxy.0x7878_0x1";
    /**
     * Outcomes in callback order: ok on success, otherwise the code and the message joined by one
     * space.
     */
    private final List<String> results = new ArrayList<>();
    private Activity qqScreen;

    private final ILoginService.OnResult onResult = new ILoginService.OnResult() {
        public void onSucceed(ILoginService.LoginInfo info) { results.add("ok"); }
        public void onFail(int code, String msg) { results.add(code + " " + msg); }
    };

    @Before
    public void startQQLogin() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        Falco.getService(ILoginService.class).loginQuick(ILoginService.LoginType.QQ, onResult);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the screen through create, start and resume, after which it has started an
        // activity for a result that qqAppAnswers picks up.
        qqScreen = Robolectric.buildActivity(QQLoginActivity.class, started).setup().get();
    }

    /**
     * Takes the pending start-for-result request of the screen and returns resultCode and data to
     * it, as if the QQ app had finished. It then idles so the server round trip and the callbacks
     * complete.
     */
    private void qqAppAnswers(int resultCode, Intent data) {
        Intent toQQ = shadowOf(qqScreen).getNextStartedActivityForResult().intent;
        shadowOf(qqScreen).receiveResult(toQQ, resultCode, data);
        TestFalco.idle();
    }

    /**
     * Builds a serialized LoginRsp with the given result and message. The fixed tinyid 20002 and
     * auth key 0a0b are what the success test expects the ticket service to hold afterwards.
     */
    private static byte[] loginRsp(int result, String msg) {
        LoginMergedProto.LoginRsp rsp = new LoginMergedProto.LoginRsp();
        rsp.result.set(result);
        rsp.errMsg.set(msg);
        rsp.account_base_info.uid.set(10001);
        rsp.account_base_info.tinyid.set(20002);
        rsp.tickets.auth_key.set("0a0b");
        rsp.bizinfo.rsp_biz.set(ByteStringMicro.copyFrom(new byte[]{1}));
        return rsp.toByteArray();
    }

    @Test
    public void qqAccountIsLoggedInAtTheServer() throws Exception {
        Backend.answerBody(LOGIN_CMD, loginRsp(0, ""));
        qqAppAnswers(Activity.RESULT_OK, WtloginHelper.qqAppResult("123456"));
        assertEquals("[ok]", results.toString());
        ITicketService tickets = Falco.getService(ITicketService.class);
        assertEquals(20002, tickets.getTinyID());
        // getA2 is expected to return the auth_key string taken from the response.
        assertEquals("0a0b", tickets.getA2());
        // The login request is wrapped in a forward header whose original_id carries the id the QQ
        // app result returned, here 123456.
        wnshead.ForwardReq sent = new wnshead.ForwardReq();
        sent.mergeFrom(Backend.requests(LOGIN_CMD).get(0).bytes);
        assertEquals("123456", sent.original_id.get());
    }

    @Test
    public void serverRefusalFailsTheLoginAndForgetsTheLoginType() {
        Backend.answerBody(LOGIN_CMD, loginRsp(2026, "banned"));
        qqAppAnswers(Activity.RESULT_OK, WtloginHelper.qqAppResult("123456"));
        assertEquals("[2026 banned]", results.toString());
        // After a refusal the saved last login type reads back as -1. The default 0 differs from
        // it, so a missing key would fail the check.
        assertEquals(-1, RuntimeEnvironment.getApplication().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getInt("last.login.type", 0));
    }

    @Test
    public void cancelInTheQQAppFailsWithoutAskingTheServer() {
        // No answer is queued. The cancel must fail without any request reaching the backend,
        // which the size check below confirms.
        qqAppAnswers(Activity.RESULT_CANCELED, null);
        // Only the code before the first space is compared; the message is not pinned.
        assertEquals(-20001, Integer.parseInt(results.get(0).split(" ")[0]));
        assertEquals(0, Backend.requests(LOGIN_CMD).size());
    }

    @Test
    public void autoLoginUsesTheSavedQQTicketAndNeedsOne() {
        Backend.answerBody(LOGIN_CMD, loginRsp(0, ""));
        qqAppAnswers(Activity.RESULT_OK, WtloginHelper.qqAppResult("123456"));
        // loginAuto reuses what the first login saved and sends a second login request, hence two
        // recorded requests.
        Falco.getService(ILoginService.class).loginAuto(onResult);
        TestFalco.idle();
        assertEquals("[ok, ok]", results.toString());
        assertEquals(2, Backend.requests(LOGIN_CMD).size());

        // After logout there is no last login, so the next loginAuto fails with -1 and the message
        // no last login, recorded as the third result.
        Falco.getService(ILoginService.class).logout(null);
        Falco.getService(ILoginService.class).loginAuto(onResult);
        TestFalco.idle();
        assertEquals("-1 no last login", results.get(2));
    }

    @Test
    public void autoLoginOfAQQAccountWithoutASavedTicketFails() {
        Backend.answerBody(LOGIN_CMD, loginRsp(0, ""));
        qqAppAnswers(Activity.RESULT_OK, WtloginHelper.qqAppResult("123456"));
        // The tickets hold only a uid and nothing else. The expected result is a failure with code
        // -2 and the given message, after the earlier ok.
        ILoginService.LoginTickets tickets = new ILoginService.LoginTickets();
        tickets.uid = 654321;
        Falco.getService(ILoginService.class).loginWithTickets(ILoginService.LoginType.QQ, tickets, onResult);
        TestFalco.idle();
        assertEquals("[ok, -2 登录失败，请重新登录]", results.toString());
    }
}
