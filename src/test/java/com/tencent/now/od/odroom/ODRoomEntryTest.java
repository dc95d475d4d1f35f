package com.tencent.now.od.odroom;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.falco.framework.Falco;
import com.tencent.jungle.videohub.proto.nano.DatingInfoPush;
import com.tencent.jungle.videohub.proto.nano.EditWaitingReq;
import com.tencent.jungle.videohub.proto.nano.EditWaitingRsp;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.GameInfo;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoReq;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.ILiveCommonPush;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.jungle.videohub.proto.nano.VipUser;
import com.tencent.jungle.videohub.proto.nano.ODWaitingUser;
import com.tencent.jungle.videohub.proto.nano.WaitingInfo;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.login.LoginAnswers;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.INowService;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now_love.ODRoomSwitchProto;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.JoinGameView;
import com.tencent.now.od.ui.widget.ODGameStageTitleView;
import com.tencent.now.od.ui.widget.ODGameStageView;
import com.tencent.now.od.ui.widget.WaitingUserCountView;
import com.tencent.wnssubsititudeim.idtrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dating room (type 10001) entered as the party tab's room item enters it: the room screen prepares
 * the OD room (game info 10134), enters the room (0x4027/1) and then the OD room with its AV room; the
 * seats show their users; back leaves (0x7500/2).
 */
@RunWith(RobolectricTestRunner.class)
// Lottie times its frames on the test clock, so the seat animations end in test time.
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODRoomEntryTest {
    private static final String GAME_INFO = "NowLoveSvcOnlineProxy.0x5555_0x22";
    private static final String STAGE = "NowLoveSvcOnlineProxy.0x5555_0x7";
    private static final String SWITCH_LIST = "NowLoveSvcOnlineProxy.0x5561_0x1";
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String LEAVE = "NowLoveSvcOnlineProxy.0x7500_0x2";
    private static final String AV_TINY_ID = "NowLoveSvcOnlineProxy.0x7318_0x5";
    private static final String USER_INFO = "NowLoveSvcOnlineProxy.0x1772_0x1";
    private static final String JOIN_WAITING = "NowLoveSvcOnlineProxy.0x5554_0x5";
    private static final int ROOM = 4242;

    /** Signed in as 10001; the server answers the AV channel's tiny id and a guest's profile. */
    private static void signIn() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket(String.valueOf(TestRuntime.SELF));
        idtrans.UserId2TinyIdRsp tiny = new idtrans.UserId2TinyIdRsp();
        tiny.tinyid.add(144115188075855872L);
        Backend.answerBody(AV_TINY_ID, tiny.toByteArray());
        NewUserCenterInfo.GetPersonalInfoRsp profile = new NewUserCenterInfo.GetPersonalInfoRsp();
        profile.user_basic_info.user_id.set(777);
        profile.user_basic_info.user_nick.set("guest");
        profile.user_basic_info.user_logo_url.set(ByteStringMicro.copyFromUtf8("http://p.example/777"));
        Backend.answerBody(USER_INFO, profile.toByteArray());
    }

    /** The dating game of a room with user 777 on VIP seat 1, and the room's entry answer. */
    private static void datingRoom(int roomId) {
        VipUser guest = new VipUser();
        guest.seatType = 2;
        guest.seatNo = 1;
        guest.uid = 777;
        GetEssentialDatingInfoRsp detail = new GetEssentialDatingInfoRsp();
        detail.essentialDatingInfo = new EssentialDatingInfo();
        detail.essentialDatingInfo.essentialDatingInfoSeq = 1;
        detail.essentialDatingInfo.vipUsers = new VipUser[]{guest};
        GetGameInfoRsp game = new GetGameInfoRsp();
        game.gameInfo = new GameInfo();
        game.gameInfo.gameId = 0;
        game.gameDetail = MessageNano.toByteArray(detail);
        Backend.answerBody(GAME_INFO, MessageNano.toByteArray(game));
        GetSeqInfoRsp stage = new GetSeqInfoRsp();
        stage.seqInfo = new SeqInfo();
        stage.seqInfo.type = 1;
        stage.seqInfo.id = roomId;
        stage.seqInfo.seq = 1;
        stage.seqInfo.data = MessageNano.toByteArray(new RoomStageInfo());
        Backend.answerBody(STAGE, MessageNano.toByteArray(stage));
        pbenterroom.EnterRoomRsp enter = new pbenterroom.EnterRoomRsp();
        enter.room_info.roomid.set(roomId);
        enter.room_info.subroomid.set(roomId);
        enter.room_info.room_type.set(10001);
        Backend.answerBody(ENTER, enter.toByteArray());
    }

    /** What a room item of the party tab does, then the room screen it starts. */
    private static ActivityController<RoomActivity> enterFromPartyTab(int roomId) {
        Falco.getService(INowService.class).enterRoom(roomId, "app.follow.live_list");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return room;
    }

    @Test
    public void enteringShowsTheSeatsAndBackLeaves() throws Exception {
        signIn();
        datingRoom(ROOM);

        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(GAME_INFO).get(0).bytes);
        assertEquals(ROOM, MessageNano.mergeFrom(new GetGameInfoReq(), forward.busi_buf.get().toByteArray()).roomId);
        assertEquals(2, ODRoom.getIODRoom().getState());
        ODGameStageView stage = room.get().findViewById(R.id.gameStageView);
        assertEquals("guest", stage.getSeatView(1).getNickText().getText().toString());

        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        assertEquals(1, Backend.requests(LEAVE).size());
        assertEquals(0, ODRoom.getIODRoom().getState());
    }

    /** Swiping up in a dating room moves to the next room of the server's list (21857/1): the last room is left and the next one entered. */
    @Test
    public void swipingUpEntersTheNextRoomOfTheList() throws Exception {
        signIn();
        datingRoom(ROOM);
        ODRoomSwitchProto.RcmdRoomSwitchRsp list = new ODRoomSwitchProto.RcmdRoomSwitchRsp();
        list.front_list.add(switchRoom(5151));
        list.after_list.add(switchRoom(6262));
        list.update_time.set(30);
        Backend.answerBody(SWITCH_LIST, list.toByteArray());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        datingRoom(6262);

        View game = room.get().findViewById(com.tencent.now.od.now_room.R.id.gameUIContainer);
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 330, 200, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            game.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, Backend.requests(LEAVE).size());
        List<Backend.Request> entered = Backend.requests(ENTER);
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(entered.get(entered.size() - 1).bytes);
        pbenterroom.EnterRoomReq sent = new pbenterroom.EnterRoomReq();
        sent.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(6262, sent.roomId.get());
        assertEquals(6262, ODRoom.getIODRoom().getRoomId());
    }

    /** A viewer (male, 10001) taps the join button: the apply (11605) goes out and the answer's waiting list shows him. */
    @Test
    public void applyingPutsTheViewerOnTheWaitingList() throws Exception {
        signIn();
        NewUserCenterInfo.GetPersonalInfoRsp self = new NewUserCenterInfo.GetPersonalInfoRsp();
        self.user_basic_info.user_id.set(TestRuntime.SELF);
        self.user_basic_info.user_nick.set("me");
        self.user_basic_info.user_gender.set(1);
        Backend.answerBody(USER_INFO, self.toByteArray());
        datingRoom(ROOM);
        ODWaitingUser me = new ODWaitingUser();
        me.uid = TestRuntime.SELF;
        EditWaitingRsp answer = new EditWaitingRsp();
        answer.waitingInfo = new WaitingInfo();
        answer.waitingInfo.maleWaitingSeq = 1;
        answer.waitingInfo.maleWaitingUsers = new ODWaitingUser[]{me};
        Backend.answerBody(JOIN_WAITING, MessageNano.toByteArray(answer));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        JoinGameView join = room.get().findViewById(R.id.btnJoinGame);
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_join_game), join.getJoinGameTextView().getText().toString());
        join.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(JOIN_WAITING).get(0).bytes);
        EditWaitingReq sent = MessageNano.mergeFrom(new EditWaitingReq(), forward.busi_buf.get().toByteArray());
        assertEquals(ROOM, sent.roomId);
        assertEquals(TestRuntime.SELF, sent.uid);
        WaitingUserCountView count = room.get().findViewById(R.id.waitCountView);
        assertEquals("1", count.getMaleCountView().getText().toString());
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_quit_waiting), join.getJoinGameTextView().getText().toString());
        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's dating push (10934) moves the game from stage 0 to stage 1: the stage title shows stage 1. */
    @Test
    public void aStagePushMovesTheGameToTheNextStage() throws Exception {
        signIn();
        datingRoom(ROOM);
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        ODGame game = (ODGame) ODRoom.getIODRoom().getGame();
        assertEquals(0, game.getDatingList().getGameStage());

        DatingInfoPush dating = new DatingInfoPush();
        dating.roomId = ROOM;
        dating.essentialDatingInfo = new EssentialDatingInfo();
        dating.essentialDatingInfo.essentialDatingInfoSeq = 2;
        dating.essentialDatingInfo.datingStage = 1;
        ILiveCommonPush push = new ILiveCommonPush();
        push.roomid = ROOM;
        push.clientCmd = 10934;
        push.data = MessageNano.toByteArray(dating);
        LiveRoom.push(100, MessageNano.toByteArray(push), ROOM);

        assertEquals(1, game.getDatingList().getGameStage());
        ODGameStageTitleView title = room.get().findViewById(R.id.stageTitleView);
        assertEquals(View.VISIBLE, title.getTitleStaticView().getVisibility());
        assertEquals(R.drawable.biz_od_ui_stage_1, shadowOf(title.getTitleStaticView().getBackground()).getCreatedFromResId());
        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A viewer taps the guest on VIP seat 1: the OD mini card (from 8) opens with the nick of the server's profile answer. */
    @Test
    public void tappingASeatedUserOpensTheMiniCard() throws Exception {
        signIn();
        datingRoom(ROOM);
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        ODGameStageView stage = room.get().findViewById(R.id.gameStageView);

        stage.getSeatView(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        android.app.Fragment card = room.get().getFragmentManager().findFragmentByTag("mini_user_info_dialog");
        assertTrue(card instanceof com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog);
        android.widget.TextView nick = card.getView().findViewById(com.tencent.room.R.id.new_mini_user_nick);
        assertEquals("guest", nick.getText().toString());
        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ODRoomSwitchProto.SwitchRoomInfo switchRoom(int roomId) {
        ODRoomSwitchProto.SwitchRoomInfo info = new ODRoomSwitchProto.SwitchRoomInfo();
        info.roomid.set(roomId);
        return info;
    }
}
