package com.tencent.now.app.room.bizplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.google.c.a.e_2;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.common_interface.INowAVActivityProxy;
import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.IPushBizToAV;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.nano.CommonPush;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.component.core.event.EventCenter;
import com.tencent.login.LoginAnswers;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;
import com.tencent.mininow.PluginHelper;
import com.tencent.mininow.PluginRoomWatchBootstrap;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.room.framework.LiveRoomView;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now_av_plugin.av.NowAVPlayerProxyImpl;
import com.tencent.now_biz_module.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * A watch room (type 0) as the room screen builds it: the room's host activity, the LiveRoomView
 * with the bootstrap the room screen picks for it (PluginRoomWatchBootstrap), entered through
 * RoomCenter with the backend stand-in's answer.
 */
public final class LiveRoom {
    public static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    public static final long ANCHOR = 20002L;

    public final FragmentActivity activity;
    public final LiveRoomView view;

    private LiveRoom(FragmentActivity activity, LiveRoomView view) {
        this.activity = activity;
        this.view = view;
    }

    public static LiveRoom enter(int roomId) {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        signIn();
        // What the AV plugin's application start sets (NowAVPluginApplication).
        com.tencent.av_plugin_afwrapper.AppRuntime.setContext(RuntimeEnvironment.getApplication());
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final INowAVActivityProxy host = new INowAVActivityProxy() {
            public Activity getActivity() { return activity; }
            public View getActivityRootView() { return activity.getWindow().getDecorView(); }
            public void startRoomActivity(Intent intent) { activity.startActivity(intent); }
            public Class getRoomActivityClass() { return activity.getClass(); }
            public boolean isInstaceRoomActivty(Activity a) { return a == activity; }
            public void setShouldRestoreAntiSkinEngine(boolean restore) { }
        };
        // As the room screen does: the video goes into its own layer under the room view.
        final NowAVPlayerProxyImpl player = new NowAVPlayerProxyImpl();
        player.setVideoView(new FrameLayout(activity));
        NowBizPluginProxyManager.getInstance().setNowAVProxy(new INowAVProxy() {
            public INowAVActivityProxy getAvActivityProxy() { return host; }
            public INowAVStatProxy getNowAVPluginStatProxy() { return null; }
            public INowIPCProxy getIPCProxy() { return NowIPCProxyImpl.mInstance; }
            public INowPlayerProxy getNowPlayerProxy() { return player; }
            public IPushBizToAV getPushBizToAV() {
                return new IPushBizToAV() {
                    public void onEnterRoom(int roomType, int result) { }
                    public void onLogin(int retCode, String retMsg) { }
                    public void onFirstVideoFrame(boolean isSmoothSwitchRoom) { }
                };
            }
            public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) { }
        }, 0);
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        rsp.room_info.roomid.set(roomId);
        rsp.room_info.subroomid.set(roomId);
        rsp.anchor_info.userid.set((int) ANCHOR);
        rsp.anchor_info.name.set("anchor");
        rsp.rtmp_url.add("rtmp://live.example/room/" + roomId);
        Backend.answerBody(ENTER, rsp.toByteArray());

        RoomInitArgs args = new RoomInitArgs();
        args.roomId = roomId;
        LiveRoomView view = new LiveRoomView(activity);
        activity.setContentView(view);
        AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(args, false, 0);
        view.init(args, null, new PluginRoomWatchBootstrap(), R.layout.fragment_lite_live_room_parent, new PluginHelper());
        idle();
        // The stream plays: its first frame brings the room's after-video plugins.
        RtmpPlayer stream = RtmpPlayer.playing().get(0);
        stream.deliverVideoFrame(new byte[8 * 4 * 3 / 2], 8, 4);
        stream.deliverEvent(7, 25, null);
        idle();
        return new LiveRoom(activity, view);
    }

    /**
     * The user signs in (QQ, uid 10001 at the server); the room's own login then tells the room
     * business (LoginEvent), which registers the account's services (anchor_service, user_service).
     */
    private static void signIn() {
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket("123456");
        TestFalco.idle();
        EventCenter.post(new LoginEvent(true, 0, null, null));
    }

    /** The server pushes a room message (an old-style push package) to the room. */
    public static void push(int cmd, byte[] data, int subroom) {
        Oldpushhead.PushPkg pkg = new Oldpushhead.PushPkg();
        pkg.cmd.set(cmd);
        pkg.data.set(ByteStringMicro.copyFrom(data));
        Oldpushhead.PushPkgList list = new Oldpushhead.PushPkgList();
        list.list.add(pkg);
        list.subroom.set(subroom);
        CommonPush frame = new CommonPush();
        frame.cmd = cmd;
        frame.body = list.toByteArray();
        Backend.pushCustom("10000", Base64.encode(e_2.toByteArray(frame), Base64.DEFAULT));
        idle();
    }

    /** The business body of the index-th request sent with this command. */
    public static <T extends MessageMicro<T>> T request(String cmd, int index, T msg) throws Exception {
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(cmd).get(index).bytes);
        msg.mergeFrom(forward.busi_buf.get().toByteArray());
        return msg;
    }

    public <V extends View> V find(int id) {
        return (V) activity.findViewById(id);
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            TestFalco.idle();
        }
    }
}
