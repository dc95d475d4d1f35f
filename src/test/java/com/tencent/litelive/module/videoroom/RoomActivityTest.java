package com.tencent.litelive.module.videoroom;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;
import com.tencent.now.app.TestRuntime;
import com.tencent.afwrapper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room screen opened from a roomnow:// link, the server being the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomActivityTest {
    /**
     * These are the command names the backend keys answers and recorded requests by. ENTER is
     * answered with an EnterRoomRsp; LEAVE requests are only counted.
     */
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String LEAVE = "NowLoveSvcOnlineProxy.0x7500_0x2";

    /**
     * Builds the activity from a VIEW intent pinned to RoomActivity and runs it to resumed. It
     * then drains the Falco queue and the main looper, so the enter request, its answer and
     * anything posted from it have run before the caller checks.
     */
    private static ActivityController<RoomActivity> open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), RoomActivity.class);
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        TestFalco.idle();
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    @Test
    public void linkEntersTheRoomPlaysItsStreamAndBackLeaves() throws Exception {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        // The room id and subroom id both match roomid=4321 in the link.
        rsp.room_info.roomid.set(4321);
        rsp.room_info.subroomid.set(4321);
        rsp.anchor_info.userid.set(20002);
        rsp.anchor_info.name.set("anchor");
        rsp.rtmp_url.add("rtmp://live.example/room/4321");
        Backend.answerBody(ENTER, rsp.toByteArray());

        ActivityController<RoomActivity> room = open("roomnow://openpage/anchor?roomid=4321&from=10001&bizfrom=10001");

        // The recorded request is a ForwardReq envelope whose busi_buf holds the EnterRoomReq.
        // Parsing it in two steps lets the test check the room id the screen actually asked for.
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(ENTER).get(0).bytes);
        pbenterroom.EnterRoomReq sent = new pbenterroom.EnterRoomReq();
        sent.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(4321, sent.roomId.get());
        // Exactly one player is running, and it plays the URL from the answer.
        assertEquals(1, RtmpPlayer.playing().size());
        assertEquals("rtmp://live.example/room/4321", RtmpPlayer.playing().get(0).getUrl());

        // Back is followed by the same two drains as in open, so the leave request is sent before
        // it is counted.
        room.get().onBackPressed();
        TestFalco.idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        assertEquals(1, Backend.requests(LEAVE).size());
    }

    @Test
    public void refusedEntryShowsTheReasonAndClosesTheRoom() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        // A non-zero result together with err_msg. The dialog must show err_msg word for word.
        rsp.result.set(104);
        rsp.err_msg.set("room closed");
        Backend.answerBody(ENTER, rsp.toByteArray());

        ActivityController<RoomActivity> room = open("roomnow://openpage/anchor?roomid=4321&from=10001&bizfrom=10001");

        // The refusal dialog is looked up by the tag "room_error_dialog". Its text is read from
        // the dialog window's decor view, not from the activity's views.
        DialogFragment error = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("room_error_dialog");
        View box = error.getDialog().getWindow().getDecorView();
        assertEquals("room closed", ((TextView) box.findViewById(R.id.dialog_msg_text)).getText().toString());
        // A refused entry must not start any stream.
        assertTrue(RtmpPlayer.playing().isEmpty());
        // The left button should close the room, and the looper is drained so the finish takes
        // effect before isFinishing is read.
        box.findViewById(R.id.dialog_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
    }

    /** A plugin room (type 10001) whose host never answers whether the plugin is installed shows the load error. */
    @Test
    public void unansweredPluginQueryShowsTheLoadError() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        // No answer is queued for this link. Advancing the main looper by 11 seconds runs any
        // delayed work scheduled within that time.
        ActivityController<RoomActivity> room = open("roomnow://openpage/anchor?roomid=4321&roomtype=10001&from=10001");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, room.get().mErrorIcon.getVisibility());
        assertEquals("直播插件加载失败,请点击屏幕返回", room.get().mTips.getText().toString());
    }

    /** The room's mobile-data dialog outlives its activity (Android recreates it): the restored dialog's 取消 still closes it. */
    @Test
    public void mobileDataDialogRestoredWithItsActivityClosesOnCancel() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        // A plain Activity hosts the dialog, so only the dialog's own save and restore are under
        // test.
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        com.tencent.now.framework.dialog.MobileNetworkTipDialogForBrowser tip = new com.tencent.now.framework.dialog.MobileNetworkTipDialogForBrowser();
        tip.show(host.get().getFragmentManager(), "4G tips");
        // recreate destroys the activity and builds a new one. The fragment manager restores the
        // dialog under its tag, so the fragment found afterwards is a new instance.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment restored = (DialogFragment) host.get().getFragmentManager().findFragmentByTag("4G tips");
        // The cancel button on the restored dialog must remove it, and the null lookup below
        // proves the fragment is gone.
        restored.getDialog().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, host.get().getFragmentManager().findFragmentByTag("4G tips"));
    }
}
