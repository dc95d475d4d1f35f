/*
 * Drives the official 24-hour room end to end in Robolectric: canned backend answers for
 * enter-room, program list and room state are queued, a deep link starts RoomActivity, and the
 * test then checks the outgoing program-list request, the preview texts and the auto-opened
 * program dialog. Status pushes sent through statusPush then change the screen, first showing the
 * countdown and then the cut-scene player. Every backend answer must be queued after
 * TestRuntime.start and before the activity is built, because the room asks for them during setup.
 */
package com.tencent.extroom.official_24hours_live.room;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.extroom.R;
import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;
import com.tencent.login.LoginAnswers;
import com.tencent.now.app.TestRuntime;
import com.tencent.litelive.module.videoroom.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Official 24-hour room: a roomnow:// link with room type 9001 opens the room through the factory
 * assets/config_room.json names for it, shows the next program from the program list (31058/1), and
 * status pushes (31058 push 514) start the go-on-stage countdown and play the cut scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfficialRoomFactoryImplTest {

    /**
     * Backend command names; the test queues answers under them and reads requests back by them.
     */
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String PROGRAM_LIST = "NowLoveSvcOnlineProxy.0x7952_0x1";
    private static final String ROOM_STATE = "NowLoveSvcOnlineProxy.0x7952_0x6";
    /**
     * Used as room id, sub-room id and push target alike, so the link, the enter answer and the
     * pushes all refer to the same room.
     */
    private static final int ROOM = 9100;

    /**
     * Wraps a RoomState as sub-command 514 of a PushClient, delivers it on push command 89 to
     * ROOM, and idles the main looper so the UI changes it triggers are applied before the caller
     * asserts.
     */
    private static void statusPush(long seq, OfficialRoom.RoomState state) {
        OfficialRoom.PushClient push = new OfficialRoom.PushClient();
        push.push_sub_cmd.set(514);
        push.seq.set(seq);
        push.room_state.set(state);
        ExtRoomTestRuntime.pushToRoom(89, push.toByteArray(), ROOM);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkWithRoomType9001OpensTheOfficialRoomAndItsStatusPushesSwitchCountdownAndCutScenes() throws Exception {
        // Must run before any Backend.answerBody call, since starting the runtime empties the
        // backend table.
        TestRuntime.start(RuntimeEnvironment.getApplication());
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket("123456");
        // The enter answer carries room type 9001, matching the link's roomtype parameter.
        pbenterroom.EnterRoomRsp enter = new pbenterroom.EnterRoomRsp();
        enter.room_info.roomid.set(ROOM);
        enter.room_info.subroomid.set(ROOM);
        enter.room_info.room_type.set(9001);
        Backend.answerBody(ENTER, enter.toByteArray());
        OfficialRoom.GetAnchorListRsp programs = new OfficialRoom.GetAnchorListRsp();
        OfficialRoom.AnchorInfo next = new OfficialRoom.AnchorInfo();
        next.uid.set(2);
        // Start time is in seconds: now plus 3600, so the program begins one hour ahead and stays
        // "next".
        next.start_time.set(System.currentTimeMillis() / 1000 + 3600);
        next.nick_name.set("next anchor");
        next.title.set("night show");
        programs.Anchor_info.add(next);
        Backend.answerBody(PROGRAM_LIST, programs.toByteArray());
        // State sequence 1 here; the later pushes use 2 and 3, so they are newer than this answer.
        OfficialRoom.GetRoomStateRsp state = new OfficialRoom.GetRoomStateRsp();
        state.seq.set(1);
        state.switch_video.set("http://static.example/cut.mp4");
        Backend.answerBody(ROOM_STATE, state.toByteArray());
        // Registers the cut-scene URL with the shadow media player (5000 ms duration, no
        // preparation delay) so a player given this source can prepare instead of failing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.example/cut.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roomnow://openpage/anchor?roomid=" + ROOM + "&roomtype=9001&from=10001"));
        link.setClass(RuntimeEnvironment.getApplication(), RoomActivity.class);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, link).setup().get();
        // setup() only brings the activity to resumed; the idles let the queued backend answers
        // and UI posts run.
        TestFalco.idle();
        shadowOf(Looper.getMainLooper()).idle();

        // The request on the wire is a ForwardReq whose busi_buf holds the encoded
        // GetAnchorListReq, so it is unwrapped twice to read the room id.
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(PROGRAM_LIST).get(0).bytes);
        OfficialRoom.GetAnchorListReq req = new OfficialRoom.GetAnchorListReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(ROOM, req.roomid.get());
        assertEquals("节目预告", ((TextView) room.findViewById(R.id.officialroom_yugao_state)).getText().toString());
        // endsWith is used because the text starts with a formatted start time that depends on the
        // clock.
        assertTrue(((TextView) room.findViewById(R.id.officialroom_yugao_title)).getText().toString().endsWith("「night show」 主播:next anchor"));

        // The program list opened by itself when the programs arrived; its 关闭 closes it.
        DialogFragment list = (DialogFragment) room.getFragmentManager().findFragmentByTag("dialog_recent_fragment");
        // The close button lives in the dialog's own window, so it is looked up through
        // getDialog() rather than the activity.
        TextView close = (TextView) list.getDialog().findViewById(R.id.pogramlist_topview);
        assertEquals("关闭", close.getText().toString());
        assertTrue(TestRuntime.isSeen(close));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either outcome counts as closed: the fragment may drop its dialog or only hide it.
        assertTrue(list.getDialog() == null || !list.getDialog().isShowing());

        // This viewer is next and has confirmed: the countdown to going on stage starts.
        OfficialRoom.RoomState ready = new OfficialRoom.RoomState();
        // Ready state 2 for TestRuntime.SELF with an end time 60 seconds ahead gives the countdown
        // a positive remaining time.
        ready.room_ready.state.set(2);
        ready.room_ready.uid.set(TestRuntime.SELF);
        ready.room_ready.ready_end_time.set(System.currentTimeMillis() / 1000 + 60);
        statusPush(2, ready);
        assertEquals(View.VISIBLE, room.findViewById(R.id.officialroom_coutdown_positive).getVisibility());
        // The cut-scene player stays hidden while only the countdown is shown.
        assertEquals(View.GONE, room.findViewById(R.id.short_video_player_fl).getVisibility());

        // The anchor on stage leaves while another one is ready: the cut scene plays.
        OfficialRoom.RoomState change = new OfficialRoom.RoomState();
        // Link-mic state 3 for uid 3 with reason 1, plus ready state 2 for a different uid (555),
        // is the combination that makes the player appear.
        change.room_link_mic.state.set(3);
        change.room_link_mic.uid.set(3);
        change.room_link_mic.reason.set(1);
        change.room_ready.state.set(2);
        change.room_ready.uid.set(555);
        statusPush(3, change);
        assertEquals(View.VISIBLE, room.findViewById(R.id.short_video_player_fl).getVisibility());
    }
}
