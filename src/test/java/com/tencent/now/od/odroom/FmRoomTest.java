package com.tencent.now.od.odroom;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.framework.Falco;
import com.tencent.jungle.videohub.proto.nano.GameInfo;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeatInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.login.LoginAnswers;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.INowService;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.widget.FmStageHostSeatView;
import com.tencent.protobuf.commonStage.nano.BatchGetStageInfoRsp;
import com.tencent.protobuf.commonStage.nano.StageInfo;
import com.tencent.protobuf.commonStage.nano.StageSeatInfo;
import com.tencent.wnssubsititudeim.idtrans;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.now.od.ui.R;
import com.tencent.protobuf.commonStage.nano.WaitingInfo;
import com.tencent.protobuf.commonStage.nano.WaitingListInfo;
import com.tencent.protobuf.commonStage.nano.WaitingListOffReq;
import com.tencent.protobuf.commonStage.nano.WaitingListOffRsp;
import com.tencent.protobuf.commonStage.nano.WaitingListOnReq;
import com.tencent.protobuf.commonStage.nano.WaitingListOnRsp;
import com.tencent.protobuf.commonStage.nano.WaitingUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.Backend;

import static com.tencent.now.od.now_room.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class FmRoomTest {
    private static final String GAME_INFO = "NowLoveSvcOnlineProxy.0x5555_0x22";
    private static final String STAGE = "NowLoveSvcOnlineProxy.0x5555_0x7";
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String AV_TINY_ID = "NowLoveSvcOnlineProxy.0x7318_0x5";
    private static final String USER_INFO = "NowLoveSvcOnlineProxy.0x1772_0x1";
    private static final String JOIN = "NowLoveSvcOnlineProxy.0x5588_0x3";
    private static final String QUIT = "NowLoveSvcOnlineProxy.0x5588_0x4";
    private static final int ROOM = 4343;
    private static final long HOST = 888;

    private static void signIn() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket(String.valueOf(TestRuntime.SELF));
        idtrans.UserId2TinyIdRsp tiny = new idtrans.UserId2TinyIdRsp();
        tiny.tinyid.add(144115188075855872L);
        Backend.answerBody(AV_TINY_ID, tiny.toByteArray());
        profile(777, "guest");
    }

    /** The server's profile answer (one for every user asked about). */
    private static void profile(long uid, String nick) {
        NewUserCenterInfo.GetPersonalInfoRsp profile = new NewUserCenterInfo.GetPersonalInfoRsp();
        profile.user_basic_info.user_id.set(uid);
        profile.user_basic_info.user_nick.set(nick);
        profile.user_basic_info.user_logo_url.set(ByteStringMicro.copyFromUtf8("http://p.example/" + uid));
        Backend.answerBody(USER_INFO, profile.toByteArray());
    }

    private static void fmRoom(long host, long linked) {
        StageInfo stage = new StageInfo();
        stage.roomId = ROOM;
        stage.gameId = 3;
        stage.seq = 1;
        stage.lianMaiState = 1;
        if (linked != 0) {
            StageSeatInfo seat = new StageSeatInfo();
            seat.uid = linked;
            seat.seatNo = 1;
            seat.seatType = 4;
            seat.timestamp = System.currentTimeMillis() / 1000 - 65;
            stage.seats = new StageSeatInfo[]{seat};
        }
        BatchGetStageInfoRsp detail = new BatchGetStageInfoRsp();
        detail.stageInfos = new StageInfo[]{stage};
        GetGameInfoRsp game = new GetGameInfoRsp();
        game.gameInfo = new GameInfo();
        game.gameInfo.gameId = 3;
        game.gameDetail = MessageNano.toByteArray(detail);
        Backend.answerBody(GAME_INFO, MessageNano.toByteArray(game));
        SeatInfo hostSeat = new SeatInfo();
        hostSeat.uid = host;
        hostSeat.seatNo = 0;
        hostSeat.seatType = 1;
        RoomStageInfo roomStage = new RoomStageInfo();
        roomStage.seatList = new SeatInfo[]{hostSeat};
        GetSeqInfoRsp seq = new GetSeqInfoRsp();
        seq.seqInfo = new SeqInfo();
        seq.seqInfo.type = 1;
        seq.seqInfo.id = ROOM;
        seq.seqInfo.seq = 1;
        seq.seqInfo.data = MessageNano.toByteArray(roomStage);
        Backend.answerBody(STAGE, MessageNano.toByteArray(seq));
        pbenterroom.EnterRoomRsp enter = new pbenterroom.EnterRoomRsp();
        enter.room_info.roomid.set(ROOM);
        enter.room_info.subroomid.set(ROOM);
        enter.room_info.room_type.set(10001);
        Backend.answerBody(ENTER, enter.toByteArray());
    }

    private static ActivityController<RoomActivity> enterFromPartyTab() {
        Falco.getService(INowService.class).enterRoom(ROOM, "app.follow.live_list");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return room;
    }

    @Test
    public void enteringShowsTheHostAndTheLinkedGuest() throws Exception {
        signIn();
        fmRoom(HOST, 777);
        ActivityController<RoomActivity> room = enterFromPartyTab();

        assertEquals(2, ODRoom.getIODRoom().getState());
        assertEquals(3, ODRoom.getIODRoom().getGame().getGameId());
        FmStageHostSeatView host = room.get().findViewById(id.hostSeat);
        assertEquals(View.GONE, host.getNoHostView().getVisibility());
        assertEquals(View.VISIBLE, room.get().findViewById(id.link_mic_seat_1).getVisibility());
        assertEquals(View.GONE, room.get().findViewById(id.link_mic_seat_2).getVisibility());
        assertEquals(View.VISIBLE, room.get().findViewById(id.link_mic_entry).getVisibility());
        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A viewer taps the link-mic entry: the apply (14003) goes out, the list opens with him waiting, and his quit button takes him off the list (14004). */
    @Test
    public void aViewerAppliesFromTheEntryAndQuitsWaitingInTheList() throws Exception {
        signIn();
        profile(TestRuntime.SELF, "me");
        fmRoom(HOST, 0);
        Backend.answerBody(JOIN, MessageNano.toByteArray(waitingOn(TestRuntime.SELF)));
        WaitingListOffRsp off = new WaitingListOffRsp();
        off.waitingList = new WaitingListInfo();
        Backend.answerBody(QUIT, MessageNano.toByteArray(off));
        ActivityController<RoomActivity> room = enterFromPartyTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        room.get().findViewById(id.link_mic_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WaitingListOnReq sent = MessageNano.mergeFrom(new WaitingListOnReq(), body(JOIN));
        assertEquals(ROOM, sent.roomId);
        assertEquals(TestRuntime.SELF, sent.uid);
        assertEquals(4, sent.seatType);
        View list = linkMicList(room.get());
        View self = list.findViewById(R.id.off_mic);
        await(() -> self.getVisibility() == View.VISIBLE);
        TextView quit = self.findViewById(R.id.button);
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_operate_quit_waiting), quit.getText().toString());

        quit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestRuntime.SELF, MessageNano.mergeFrom(new WaitingListOffReq(), body(QUIT)).uid);
        assertEquals(0, ODRoom.getIODRoom().getGame().getWaitingList().getWaitingTotalCount());
        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WaitingListOnRsp waitingOn(long... uids) {
        WaitingInfo info = new WaitingInfo();
        info.seatType = 4;
        info.waitingUsers = new WaitingUser[uids.length];
        for (int i = 0; i < uids.length; i++) {
            info.waitingUsers[i] = new WaitingUser();
            info.waitingUsers[i].uid = uids[i];
            info.waitingUsers[i].timestamp = System.currentTimeMillis() / 1000 - 10;
        }
        WaitingListOnRsp rsp = new WaitingListOnRsp();
        rsp.waitingList = new WaitingListInfo();
        rsp.waitingList.waitingInfos = new WaitingInfo[]{info};
        return rsp;
    }

    /** The business body of the first request sent with this command. */
    private static byte[] body(String cmd) throws Exception {
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(cmd).get(0).bytes);
        return forward.busi_buf.get().toByteArray();
    }

    /** The content of the link-mic list dialog. */
    private static View linkMicList(RoomActivity activity) {
        android.app.DialogFragment list = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("LinkMicList");
        return (View) list.getDialog().findViewById(R.id.link_list).getParent();
    }

    /** Runs the main looper until the condition holds: the link-mic list redraws from a one-second timer thread. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

