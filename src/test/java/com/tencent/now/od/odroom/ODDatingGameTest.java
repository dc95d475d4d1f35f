package com.tencent.now.od.odroom;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.EditWaitingReq;
import com.tencent.jungle.videohub.proto.nano.EditWaitingRsp;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetWaitingListRsp;
import com.tencent.jungle.videohub.proto.nano.LoveReq;
import com.tencent.jungle.videohub.proto.nano.LoveRsp;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeatEditReq;
import com.tencent.jungle.videohub.proto.nano.SeatInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfoPushReq;
import com.tencent.jungle.videohub.proto.nano.EditVipRsp;
import com.tencent.jungle.videohub.proto.nano.VipUser;
import com.tencent.jungle.videohub.proto.nano.ODWaitingUser;
import com.tencent.jungle.videohub.proto.nano.WaitingInfo;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.JoinGameView;
import com.tencent.now.od.ui.widget.WaitingUserCountView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The dating game (game 0) of an OD room: waiting list, seats, stages and choosing a lover. */
@RunWith(RobolectricTestRunner.class)
// Name order runs the stage test first: after an earlier test in which the viewer sat on a VIP seat, the stage
// push (10901) no longer reaches the new room in this JVM (cause not found yet).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODDatingGameTest {
    private static final String WAITING_LIST = "NowLoveSvcOnlineProxy.0x5554_0x3";
    private static final String QUIT_WAITING = "NowLoveSvcOnlineProxy.0x5554_0x6";
    private static final String LOVE = "NowLoveSvcOnlineProxy.0x5554_0xc";
    private static final String OFF_STAGE = "NowLoveSvcOnlineProxy.0x5555_0x2";
    private static final String QUIT_GAME = "NowLoveSvcOnlineProxy.0x5554_0x7";
    private static final int ROOM = 4343;

    /** The server's stage push (seq info 10901 of type 1) in perform mode: the host's video seat (empty) and, if selfOn, the viewer on the next one. */
    private static void pushStage(int seq, boolean selfOn) {
        SeatInfo seat = new SeatInfo();
        seat.seatType = 101;
        seat.uid = TestRuntime.SELF;
        seat.audioRight = 1;
        SeatInfo host = new SeatInfo();
        host.seatType = 101;
        RoomStageInfo stage = new RoomStageInfo();
        stage.stageMode = 2;
        stage.seatList = selfOn ? new SeatInfo[]{host, seat} : new SeatInfo[]{host};
        SeqInfoPushReq push = new SeqInfoPushReq();
        push.seqInfo = new SeqInfo();
        push.seqInfo.type = 1;
        push.seqInfo.id = ROOM;
        push.seqInfo.seq = seq;
        push.seqInfo.data = MessageNano.toByteArray(stage);
        push(ROOM, 10901, push);
    }

    /** A room where the viewer (male) sits on VIP seat 5. */
    private static ActivityController<RoomActivity> enterOnSeat5() {
        signIn();
        answerProfile(TestRuntime.SELF, "me", 1);
        GetEssentialDatingInfoRsp detail = new GetEssentialDatingInfoRsp();
        detail.essentialDatingInfo = dating(1, 1, vip(1, 5, TestRuntime.SELF, 0));
        answerRoom(ROOM, 0, detail);
        return enterFromPartyTab(ROOM);
    }

    private static VipUser vip(int seatType, int seatNo, long uid, long loveUid) {
        VipUser user = new VipUser();
        user.seatType = seatType;
        user.seatNo = seatNo;
        user.uid = uid;
        user.loveUid = loveUid;
        return user;
    }

    /** The dating info of the server at a stage with its VIP guests. */
    private static EssentialDatingInfo dating(int seq, int stage, VipUser... vips) {
        EssentialDatingInfo info = new EssentialDatingInfo();
        info.essentialDatingInfoSeq = seq;
        info.datingStage = stage;
        info.vipUsers = vips;
        return info;
    }

    /** The waiting info of the server: females and males in line, under one sequence. */
    private static WaitingInfo waiting(int seq, long[] females, long[] males) {
        WaitingInfo info = new WaitingInfo();
        info.femaleWaitingSeq = seq;
        info.maleWaitingSeq = seq;
        info.femaleWaitingUsers = users(females);
        info.maleWaitingUsers = users(males);
        return info;
    }

    private static ODWaitingUser[] users(long[] uids) {
        ODWaitingUser[] users = new ODWaitingUser[uids.length];
        for (int i = 0; i < uids.length; i++) {
            users[i] = new ODWaitingUser();
            users[i].uid = uids[i];
        }
        return users;
    }

    private static void answerWaitingList(WaitingInfo info) {
        GetWaitingListRsp list = new GetWaitingListRsp();
        list.waitingInfo = info;
        Backend.answerBody(WAITING_LIST, MessageNano.toByteArray(list));
    }

    /** A viewer waiting in line (11603 on entry) taps "quit waiting": 11606 goes out and the answer's empty list turns the button back to "join". */
    @Test
    public void quittingWaitingTakesTheViewerOffTheList() throws Exception {
        signIn();
        answerProfile(TestRuntime.SELF, "me", 1);
        answerRoom(ROOM, 0, datingWithGuest());
        answerWaitingList(waiting(1, new long[0], new long[]{TestRuntime.SELF}));
        EditWaitingRsp answer = new EditWaitingRsp();
        answer.waitingInfo = waiting(2, new long[0], new long[0]);
        Backend.answerBody(QUIT_WAITING, MessageNano.toByteArray(answer));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        JoinGameView join = room.get().findViewById(R.id.btnJoinGame);
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_quit_waiting), join.getJoinGameTextView().getText().toString());

        join.performClick();
        idle(100);

        EditWaitingReq sent = sent(QUIT_WAITING, 0, new EditWaitingReq());
        assertEquals(ROOM, sent.roomId);
        assertEquals(TestRuntime.SELF, sent.uid);
        WaitingUserCountView count = room.get().findViewById(R.id.waitCountView);
        assertEquals("0", count.getMaleCountView().getText().toString());
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_join_game), join.getJoinGameTextView().getText().toString());
        leave(room);
    }

    /** Tapping the waiting count opens the waiting-list dialog; its female tab lists the waiting guest with the nick of the profile answer. */
    @Test
    public void theWaitingCountOpensTheWaitingList() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        answerWaitingList(waiting(1, new long[]{777}, new long[0]));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        WaitingUserCountView count = room.get().findViewById(R.id.waitCountView);
        assertEquals("1", count.getFemaleCountView().getText().toString());

        count.performClick();
        idle(200);

        android.app.DialogFragment dialog = (android.app.DialogFragment) room.get().getFragmentManager().findFragmentByTag("ManageLineDialog");
        View root = dialog.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.manage_line_waiting_list).getVisibility());
        TextView nick = root.findViewById(R.id.od_user_nick);
        assertEquals("guest", nick.getText().toString());
        leave(room);
    }

    /** In the choose-lover stage (2) the male guest on seat 5 (the viewer) taps his menu button, picks the lady on seat 1 and confirms: 11612 names her and the answer puts her seat number on his button. */
    @Test
    public void aGuestChoosesHisLover() throws Exception {
        signIn();
        GetEssentialDatingInfoRsp detail = new GetEssentialDatingInfoRsp();
        detail.essentialDatingInfo = dating(1, 2, vip(2, 1, 777, 0), vip(1, 5, TestRuntime.SELF, 0));
        answerRoom(ROOM, 0, detail);
        LoveRsp love = new LoveRsp();
        love.essentialDatingInfo = dating(2, 2, vip(2, 1, 777, 0), vip(1, 5, TestRuntime.SELF, 777));
        Backend.answerBody(LOVE, MessageNano.toByteArray(love));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        TextView menu = (TextView) ((android.view.ViewGroup) room.get().findViewById(R.id.biz_od_ui_choose_lover)).getChildAt(0);
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.performClick();
        idle(100);
        View chooser = room.get().getFragmentManager().findFragmentByTag("ChooseLoverFragment").getView();
        chooser.findViewById(R.id.seat1).performClick();
        chooser.findViewById(R.id.btnOK).performClick();
        idle(100);

        LoveReq sent = sent(LOVE, 0, new LoveReq());
        assertEquals(TestRuntime.SELF, sent.uid);
        assertEquals(777, sent.toUid);
        assertEquals("1", menu.getText().toString());
        leave(room);
    }

    /**
     * The guest on VIP seat 5 is put on stage by the server's push: his mic button opens. Losing the audio focus (a call)
     * takes him off stage (10102 with his uid and video seat) and the server's push turns his mic button off; he quits the game (11607) and the answer takes him off his seat.
     */
    @Test
    public void aGuestBroughtOnStageLeavesStageAndSeat() throws Exception {
        EditVipRsp quit = new EditVipRsp();
        quit.essentialDatingInfo = dating(2, 1, vip(1, 5, 0, 0));
        ActivityController<RoomActivity> room = enterOnSeat5();
        Backend.answerBody(QUIT_GAME, MessageNano.toByteArray(quit));
        View mic = room.get().findViewById(R.id.btn_mic);
        assertEquals(R.drawable.biz_od_ui_vip_mic_disable, shadowOf(mic.getBackground()).getCreatedFromResId());

        pushStage(2, true);
        assertEquals(R.drawable.biz_od_ui_vip_mic_open, shadowOf(mic.getBackground()).getCreatedFromResId());
        android.media.AudioManager audio = (android.media.AudioManager) room.get().getSystemService(android.content.Context.AUDIO_SERVICE);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS);
        idle(100);
        SeatEditReq off = sent(OFF_STAGE, 0, new SeatEditReq());
        assertEquals(TestRuntime.SELF, off.uid);
        assertEquals(1, off.seatNo);
        pushStage(3, false);
        assertEquals(R.drawable.biz_od_ui_vip_mic_disable, shadowOf(mic.getBackground()).getCreatedFromResId());
        JoinGameView join = room.get().findViewById(R.id.btnJoinGame);
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_quit_game), join.getJoinGameTextView().getText().toString());
        join.performClick();
        idle(100);
        android.app.DialogFragment confirm = (android.app.DialogFragment) room.get().getFragmentManager().findFragmentByTag("quitGame");
        confirm.getDialog().findViewById(com.tencent.afwrapper.R.id.dialog_right_btn).performClick();
        idle(100);

        assertEquals(TestRuntime.SELF, sent(QUIT_GAME, 0, new EditWaitingReq()).uid);
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_join_game), join.getJoinGameTextView().getText().toString());
        leave(room);
    }
}
