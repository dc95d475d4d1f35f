package com.tencent.now.app;

import android.app.Application;

import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.mininow.NowApplication;

/**
 * Starts what ThisApplication starts for the app's screens: the Falco container, the request
 * channel signed in as uin 10001 and NowApplication (AppRuntime with its runtime components and
 * launcher tasks, the image loaders).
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
        new NowApplication().init(app);
        TestFalco.idle();
    }
}
