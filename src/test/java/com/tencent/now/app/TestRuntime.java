package com.tencent.now.app;

import android.app.Application;

import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;

/**
 * Starts what ThisApplication starts for the app's screens: the Falco container, the request
 * channel signed in as uin 10001 and the old runtime (AppRuntime with its runtime components).
 */
public final class TestRuntime {
    public static final long SELF = 10001L;

    private TestRuntime() {
    }

    public static void start(Application app) {
        TestFalco.start(app);
        Falco.getService(IChannelService.class).createChannel(String.valueOf(SELF), "sig",
                Falco.getService(ITicketService.class), new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        BaseNowApp nowApp = new BaseNowApp() {
        };
        nowApp.attachRealApp(app);
        AppRuntime.getRuntime().init(nowApp, com.tencent.huiyin.R.xml.runtime_components);
        TestFalco.idle();
    }
}
