/*
 * Drives guest login, config delivery and logout through the running app runtime under
 * Robolectric. startRuntime boots the runtime with a real CoreService bound in place of the
 * system's binding, and Backend holds the canned answers for the login command. runUntil pumps the
 * main looper until each asynchronous outcome shows up. The first case sends a refused login and
 * then an accepted one, then logs out. It checks the callbacks, the login state, the config value
 * carried inside the login response, and the LogoutEvent. The second case checks that a listener
 * given to a config getter before login is told once that config arrives.
 */
package com.tencent.now.framework.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.framework.Falco;
import com.tencent.lcs.service.CoreService;
import com.tencent.loginmerge.LoginMergedProto;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.newlogin.LoginUserInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.qt.framework.network.HostNameResolver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginManagerTest {

    /**
     * Backend answers and records login requests under this command, so each case registers its
     * response here before calling loginAuth.
     */
    private static final String LOGIN_CMD = "ilive.commproxy.noauth.0x7878_0x1";

    @After
    public void tearDown() {
        // Each case points the config host at a closed local port; clearing the property and
        // resetting Backend after every case keeps that setup from reaching the next one.
        System.clearProperty(HostNameResolver.HOSTS_PROPERTY);
        Backend.reset();
    }

    @Test
    public void guestLoginThroughTheLcsServiceAnswersRefusedOrAcceptedHandsItsConfigToCscMgrAndLogoutAnswers() throws Exception {
        // No config server: the config centre's own fetch fails fast, the login's config stays.
        System.setProperty(HostNameResolver.HOSTS_PROPERTY, "config.example=127.0.0.1:1");
        startRuntime();
        final List<String> results = new ArrayList<>();
        OnLoginResult onLogin = new OnLoginResult() {
            @Override
            public void onSucceed() {
                results.add("login ok");
            }

            @Override
            public void onFail(int code, String errMsg) {
                results.add("login fail " + errMsg);
            }
        };
        // A refused login reaches the listener as a failure.
        LoginMergedProto.LoginRsp refused = loginRsp(0L, "{}");
        // A nonzero result marks the response as refused, and the listener receives errMsg as its
        // failure text, which gives "login fail refused".
        refused.result.set(1001);
        refused.errMsg.set("refused");
        Backend.answerBody(LOGIN_CMD, refused.toByteArray());
        AppRuntime.getLoginMgr().loginAuth(Platform.GUEST, new Intent().putExtra("platform", 5), onLogin);
        // The answer comes back through the bound service rather than inline, so the test polls
        // instead of asserting right away.
        runUntil(() -> !results.isEmpty());
        // remove(0) empties the list, so the next runUntil waits for the second login's result
        // instead of stopping on this one.
        assertEquals("login fail refused", results.remove(0));
        assertEquals(LoginManager.LoginState.FAIL, AppRuntime.getLoginMgr().getLoginState());

        final List<String> events = new ArrayList<>();
        // Registered before the successful login so that the later logout's event is caught;
        // removeAll at the end detaches it.
        Eventor eventor = new Eventor()
                .addOnEvent(new OnEvent<LogoutEvent>() {
                    @Override
                    public void onRecv(LogoutEvent event) {
                        events.add("logout");
                    }
                });
        // With uid 1234, loginRsp sets tinyid to 1235 and stores the greeting config value as the
        // JSON {"string":"hello"}, which getConfigString later reads back as "hello".
        Backend.answerBody(LOGIN_CMD, loginRsp(1234L, "{\"string\":\"hello\"}").toByteArray());
        AppRuntime.getLoginMgr().loginAuth(Platform.GUEST, new Intent().putExtra("platform", 5), onLogin);
        // The config reaches the config manager apart from the login callback, so the wait covers
        // both before anything is asserted.
        runUntil(() -> !results.isEmpty() && AppRuntime.getCscMgr().getConfigModel() != null);

        assertEquals("login ok", results.get(0));
        // Two requests mean one per loginAuth call: the refused one and the accepted one.
        assertEquals(2, Backend.requests(LOGIN_CMD).size());
        assertEquals(LoginManager.LoginState.SUCCEED, AppRuntime.getLoginMgr().getLoginState());
        assertEquals("hello", AppRuntime.getCscMgr().getConfigString("greeting", "none"));

        AppRuntime.getLoginMgr().logout(new OnLogoutResult() {
            @Override
            public void onSucceed() {
                results.add("logout ok");
            }

            @Override
            public void onFail(String errMsg) {
                results.add("logout fail");
            }
        });
        // Index 0 already holds "login ok", so a size of 2 means the logout callback has answered.
        runUntil(() -> results.size() == 2);
        assertEquals("logout ok", results.get(1));
        assertEquals("[logout]", events.toString());
        eventor.removeAll();
    }

    @Test
    public void aConfigListenerRegisteredThroughAGetterHearsTheLoginsConfig() throws Exception {
        System.setProperty(HostNameResolver.HOSTS_PROPERTY, "config.example=127.0.0.1:1");
        startRuntime();
        final List<String> updates = new ArrayList<>();
        // Passing a listener to the getter before any config exists registers it; "none" is the
        // default returned meanwhile.
        AppRuntime.getCscMgr().getConfigString("greeting", "none", () -> updates.add("update"));
        Backend.answerBody(LOGIN_CMD, loginRsp(1234L, "{\"string\":\"hello\"}").toByteArray());
        AppRuntime.getLoginMgr().loginAuth(Platform.GUEST, new Intent().putExtra("platform", 5), new OnLoginResult() {
            public void onSucceed() {
            }

            public void onFail(int code, String errMsg) {
            }
        });
        // The login callbacks here do nothing, so only the arrival of the config model ends the
        // wait.
        runUntil(() -> AppRuntime.getCscMgr().getConfigModel() != null);

        // Exactly one entry means the listener fired once for the login's config.
        assertEquals("[update]", updates.toString());
    }

    /** The runtime as the app starts it, with the LCS service bound the way Android binds it. */
    private static void startRuntime() {
        Application app = RuntimeEnvironment.getApplication();
        // The environment reports a release build that is not a test environment.
        Falco.init(app, 0, new FalcoAppEnvironment() {
            public boolean isTestEnv() { return false; }
            public String getChannelID() { return "0"; }
            public int getAppVersionCode() { return 1; }
            public boolean isRelease() { return true; }
            public String getAppVersionName() { return "1.0"; }
            public boolean isDebug() { return false; }
            public boolean isFinalRelease() { return false; }
        });
        // setupService creates the service and runs its onCreate; its onBind binder is then
        // registered so that any bindService for CoreService connects to this instance.
        CoreService service = Robolectric.setupService(CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.onBind(new Intent(app, CoreService.class)));
        // An anonymous subclass wraps the Robolectric application through attachRealApp before the
        // runtime is initialised with the component list from runtime_components.
        BaseNowApp nowApp = new BaseNowApp() {
        };
        nowApp.attachRealApp(app);
        AppRuntime.getRuntime().init(nowApp, com.tencent.huiyin.R.xml.runtime_components);
        // Runs the work that start-up posted to the main looper before the test sends anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a login response: account uid and tinyid uid + 1, an auth key, and bizinfo whose
     * rsp_biz holds one config item of type 2 with the pair greeting = the given string, plus
     * config uid.
     */
    private static LoginMergedProto.LoginRsp loginRsp(long uid, String greeting) {
        LoginUserInfo.PairMsg pair = new LoginUserInfo.PairMsg();
        pair.key.set("greeting");
        pair.value.set(greeting);
        LoginUserInfo.ComConfItem item = new LoginUserInfo.ComConfItem();
        item.type.set(2);
        item.parmlist.add(pair);
        LoginUserInfo.ComConfInfoRsp config = new LoginUserInfo.ComConfInfoRsp();
        config.uid.set(uid);
        config.rsp_items.add(item);
        LoginUserInfo.RspBiz biz = new LoginUserInfo.RspBiz();
        biz.rsp_config.set(config);

        LoginMergedProto.AccountBaseInfo account = new LoginMergedProto.AccountBaseInfo();
        account.uid.set(uid);
        account.tinyid.set(uid + 1);
        LoginMergedProto.TicketInfo tickets = new LoginMergedProto.TicketInfo();
        tickets.auth_key.set("0a0b");
        LoginMergedProto.BizInfo bizInfo = new LoginMergedProto.BizInfo();
        // rsp_biz is a bytes field, so the nested RspBiz is serialised first and carried as raw
        // bytes.
        bizInfo.rsp_biz.set(ByteStringMicro.copyFrom(biz.toByteArray()));
        LoginMergedProto.LoginRsp rsp = new LoginMergedProto.LoginRsp();
        rsp.account_base_info.set(account);
        rsp.tickets.set(tickets);
        rsp.bizinfo.set(bizInfo);
        return rsp;
    }

    private static void runUntil(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of idling plus a 20 ms sleep, about 4 seconds, ending early once done
        // returns true; a timeout does not fail here but leaves the assertions that follow to
        // report it.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything the final round posted after done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
