package com.tencent.now.app.room.bizplugin;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.login.LoginAnswers;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.TestRuntime;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.framework.Falco;
import com.tencent.login.IHuiyinLoginService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * A watch room as the user opens it: the room screen (RoomActivity) from a roomnow:// link, the
 * server (backend stand-in) admitting the user, and the stream's first frame, which brings the
 * room's after-video plugins (chat, gifts, fans group, channel, operating activities...).
 */
public final class LiveRoom {
    public static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    public static final long ANCHOR = 20002L;

    public final RoomActivity activity;

    private LiveRoom(RoomActivity activity) {
        this.activity = activity;
    }

    public static LiveRoom enter(int roomId) {
        return enter(roomId, null);
    }

    /** As {@link #enter(int)}, the server also holding these answers (set before the room asks). */
    public static LiveRoom enter(int roomId, Runnable serverAnswers) {
        Application app = RuntimeEnvironment.getApplication();
        // The extension points keep the first application's context for the process's life; each
        // test has its own application, so they start again with it.
        try {
            Field parser = ExtensionCenter.class.getDeclaredField("parser");
            parser.setAccessible(true);
            parser.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TestRuntime.start(app);
        signIn();
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        rsp.room_info.roomid.set(roomId);
        rsp.room_info.subroomid.set(roomId);
        rsp.anchor_info.userid.set((int) ANCHOR);
        rsp.anchor_info.name.set("anchor");
        rsp.rtmp_url.add("rtmp://live.example/room/" + roomId);
        Backend.answerBody(ENTER, rsp.toByteArray());
        if (serverAnswers != null) {
            serverAnswers.run();
        }

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roomnow://openpage/anchor?roomid=" + roomId + "&from=10001&bizfrom=10001"));
        link.setClass(app, RoomActivity.class);
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, link).setup().get();
        idle();
        // The stream plays: its first frame brings the room's after-video plugins.
        List<RtmpPlayer> playing = RtmpPlayer.playing();
        RtmpPlayer stream = playing.get(playing.size() - 1);
        stream.deliverVideoFrame(new byte[8 * 4 * 3 / 2], 8, 4);
        stream.deliverEvent(7, 25, null);
        idle();
        return new LiveRoom(activity);
    }

    /**
     * The user signs in through the app's sign-in service (QQ, uid 10001 at the server), which
     * tells the room business (LoginEvent) and so registers the account's services.
     */
    private static void signIn() {
        LoginAnswers.accept();
        Falco.getService(IHuiyinLoginService.class).loginQuick(ILoginService.LoginType.QQ, null);
        LoginAnswers.qqAppSignsIn("123456");
        TestFalco.idle();
    }

    /** Leaves the room as the user does (back). */
    public void leave() {
        activity.onBackPressed();
        idle();
    }

    /** The server pushes a room message (an old-style push package) to the room. */
    public static void push(int cmd, byte[] data, int subroom) {
        ExtRoomTestRuntime.pushToRoom(cmd, data, subroom);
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

    /** The web view under view (a room page's, a web dialog's), or null. */
    public static OfflineWebView webView(View view) {
        if (view instanceof OfflineWebView) {
            return (OfflineWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            OfflineWebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            TestFalco.idle();
        }
    }
}
