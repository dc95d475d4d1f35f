package com.tencent.extroom;

import android.app.Application;
import android.util.Base64;

import com.google.c.a.e_2;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.channel.nano.CommonPush;
import com.tencent.falco.framework.Falco;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** What the ext-room tests start from: the app's runtime and request channel, and a push to a room as the server sends it. */
public final class ExtRoomTestRuntime {
    private ExtRoomTestRuntime() {
    }

    /** The app's runtime with its components and account, as the application starts it, and the channel. */
    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        TestFalco.start(app);
        BaseNowApp nowApp = new BaseNowApp() {
        };
        nowApp.attachRealApp(app);
        AppRuntime.getRuntime().init(nowApp, com.tencent.huiyin.R.xml.runtime_components);
        TestFalco.idle();
        Falco.getService(IChannelService.class).createChannel(Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        TestFalco.idle();
    }

    /** A room push (old push frame inside the IM custom message) with this command and body, for this room. */
    public static void pushToRoom(int cmd, byte[] data, int room) {
        Oldpushhead.PushPkg pkg = new Oldpushhead.PushPkg();
        pkg.cmd.set(cmd);
        pkg.data.set(ByteStringMicro.copyFrom(data));
        Oldpushhead.PushPkgList list = new Oldpushhead.PushPkgList();
        list.list.add(pkg);
        list.subroom.set(room);
        CommonPush frame = new CommonPush();
        frame.cmd = cmd;
        frame.body = list.toByteArray();
        Backend.pushCustom("10000", Base64.encode(e_2.toByteArray(frame), Base64.DEFAULT));
        TestFalco.idle();
    }
}
