package com.tencent.extroom;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.util.Base64;

import com.google.c.a.e_2;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.common_interface.INowAVActivityProxy;
import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.IPushBizToAV;
import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.channel.nano.CommonPush;
import com.tencent.falco.framework.Falco;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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

    /** The AV side of the room host as RoomActivity sets it: this activity, the in-process IPC link, entries heard. */
    public static List<String> hostRoomIn(final Activity activity) {
        final List<String> entered = new ArrayList<>();
        final INowAVActivityProxy activityProxy = new INowAVActivityProxy() {
            public Activity getActivity() { return activity; }
            public View getActivityRootView() { return activity.getWindow().getDecorView(); }
            public void startRoomActivity(Intent intent) { activity.startActivity(intent); }
            public Class getRoomActivityClass() { return activity.getClass(); }
            public boolean isInstaceRoomActivty(Activity a) { return a == activity; }
            public void setShouldRestoreAntiSkinEngine(boolean restore) { }
        };
        NowBizPluginProxyManager.getInstance().setNowAVProxy(new INowAVProxy() {
            public INowAVActivityProxy getAvActivityProxy() { return activityProxy; }
            public INowAVStatProxy getNowAVPluginStatProxy() { return null; }
            public INowIPCProxy getIPCProxy() { return NowIPCProxyImpl.mInstance; }
            public INowPlayerProxy getNowPlayerProxy() { return null; }
            public IPushBizToAV getPushBizToAV() {
                return new IPushBizToAV() {
                    public void onEnterRoom(int roomType, int result) { entered.add(roomType + " " + result); }
                    public void onLogin(int retCode, String retMsg) { }
                    public void onFirstVideoFrame(boolean isSmoothSwitchRoom) { }
                };
            }
            public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) { }
        }, 0);
        return entered;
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
