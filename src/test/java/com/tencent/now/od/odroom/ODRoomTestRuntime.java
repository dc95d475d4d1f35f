package com.tencent.now.od.odroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.GameInfo;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.ILiveCommonPush;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.jungle.videohub.proto.nano.VipUser;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.login.LoginAnswers;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.INowService;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.od.ui.widget.ODGameStageView;
import com.tencent.now.od.cs.NowCSChannelAdapterService;
import com.tencent.wnssubsititudeim.idtrans;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The steps OD room tests share: sign in, the server's answers for a room and its game, entering and leaving. */
public final class ODRoomTestRuntime {
    public static final String GAME_INFO = "NowLoveSvcOnlineProxy.0x5555_0x22";
    public static final String STAGE = "NowLoveSvcOnlineProxy.0x5555_0x7";
    public static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    public static final String LEAVE = "NowLoveSvcOnlineProxy.0x7500_0x2";
    public static final String USER_INFO = "NowLoveSvcOnlineProxy.0x1772_0x1";
    private static final String AV_TINY_ID = "NowLoveSvcOnlineProxy.0x7318_0x5";

    private ODRoomTestRuntime() {
    }

    /** Signed in as 10001; the server answers the AV channel's tiny id and a guest's (777) profile. */
    public static void signIn() {
        // As in a fresh process: an earlier test's runtime components go, and OD's channel (which
        // registers when its class loads) listens on the new room push channel.
        RuntimeCenter.destroyComponents();
        TestRuntime.start(RuntimeEnvironment.getApplication());
        NowCSChannelAdapterService.getInstance().destroy();
        freshToastQueue();
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket(String.valueOf(TestRuntime.SELF));
        idtrans.UserId2TinyIdRsp tiny = new idtrans.UserId2TinyIdRsp();
        tiny.tinyid.add(144115188075855872L);
        Backend.answerBody(AV_TINY_ID, tiny.toByteArray());
        answerProfile(777, "guest", 0);
    }

    /** As in a fresh process: no toast of an earlier test (its end timer gone with that test) holds the toast queue. */
    private static void freshToastQueue() {
        try {
            Class<?> consumer = Class.forName("com.tencent.falco.widget.toast.QQToastConsumer");
            Field instance = consumer.getDeclaredField("sInstance");
            instance.setAccessible(true);
            Field showing = consumer.getDeclaredField("mIsShowingToast");
            showing.setAccessible(true);
            showing.setBoolean(instance.get(null), false);
            Field queue = consumer.getDeclaredField("mQueue");
            queue.setAccessible(true);
            ((java.util.Queue<?>) queue.get(instance.get(null))).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's profile answer (0x1772/1) for one user. */
    public static void answerProfile(long uid, String nick, int gender) {
        NewUserCenterInfo.GetPersonalInfoRsp profile = new NewUserCenterInfo.GetPersonalInfoRsp();
        profile.user_basic_info.user_id.set(uid);
        profile.user_basic_info.user_nick.set(nick);
        if (gender != 0) {
            profile.user_basic_info.user_gender.set(gender);
        }
        profile.user_basic_info.user_logo_url.set(ByteStringMicro.copyFromUtf8("http://p.example/" + uid));
        Backend.answerBody(USER_INFO, profile.toByteArray());
    }

    /** The dating game's detail with user 777 on VIP seat 1. */
    public static GetEssentialDatingInfoRsp datingWithGuest() {
        VipUser guest = new VipUser();
        guest.seatType = 2;
        guest.seatNo = 1;
        guest.uid = 777;
        GetEssentialDatingInfoRsp detail = new GetEssentialDatingInfoRsp();
        detail.essentialDatingInfo = new EssentialDatingInfo();
        detail.essentialDatingInfo.essentialDatingInfoSeq = 1;
        detail.essentialDatingInfo.vipUsers = new VipUser[]{guest};
        return detail;
    }

    /** The game info answer (10134) for a game with its detail. */
    public static void answerGameInfo(int gameId, MessageNano detail) {
        GetGameInfoRsp game = new GetGameInfoRsp();
        game.gameInfo = new GameInfo();
        game.gameInfo.gameId = gameId;
        game.gameDetail = MessageNano.toByteArray(detail);
        Backend.answerBody(GAME_INFO, MessageNano.toByteArray(game));
    }

    /** The server's answers for a room of type 10001 playing a game: game info, the stage's seq info and the entry. */
    public static void answerRoom(int roomId, int gameId, MessageNano detail) {
        answerGameInfo(gameId, detail);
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
    public static ActivityController<RoomActivity> enterFromPartyTab(int roomId) {
        Falco.getService(INowService.class).enterRoom(roomId, "app.follow.live_list");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, started).setup();
        idle(20);
        return room;
    }

    /** The business body of the index-th request sent under cmd (negative: from the end). */
    public static <T extends MessageNano> T sent(String cmd, int index, T body) throws Exception {
        List<Backend.Request> requests = Backend.requests(cmd);
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(requests.get(index < 0 ? requests.size() + index : index).bytes);
        return MessageNano.mergeFrom(body, forward.busi_buf.get().toByteArray());
    }

    /** The server's OD push (ILiveCommonPush on packet 100) of clientCmd to the room. */
    public static void push(int roomId, int clientCmd, MessageNano data) {
        ILiveCommonPush push = new ILiveCommonPush();
        push.roomid = roomId;
        push.clientCmd = clientCmd;
        push.data = MessageNano.toByteArray(data);
        LiveRoom.push(100, MessageNano.toByteArray(push), roomId);
    }

    /** A viewer taps the user on a VIP seat of the dating stage: the mini card that opens. */
    public static android.app.Fragment openMiniCard(ActivityController<RoomActivity> room, int seatNo) {
        ODGameStageView stage = room.get().findViewById(com.tencent.now.od.ui.R.id.gameStageView);
        stage.getSeatView(seatNo).performClick();
        idle(100);
        return room.get().getFragmentManager().findFragmentByTag("mini_user_info_dialog");
    }

    /** Back out of the room screen. */
    public static void leave(ActivityController<RoomActivity> room) {
        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (at most 3 s), for work that ends on another thread. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /** Where v lies on the screen. */
    public static Rect onScreen(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }

    /** The room's game area down to the chat's top: where what the game shows must lie. */
    public static Rect gameAreaAboveChat(Activity room) {
        Rect game = onScreen(room.findViewById(com.tencent.now.od.now_room.R.id.gameUIContainer));
        game.bottom = onScreen(room.findViewById(com.tencent.now.od.now_room.R.id.lv_chat_msg)).top;
        return game;
    }
}
