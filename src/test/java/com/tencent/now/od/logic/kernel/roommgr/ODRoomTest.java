package com.tencent.now.od.logic.kernel.roommgr;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.TestFalco;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.GameInfo;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoReq;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoRsp;
import com.tencent.jungle.videohub.proto.nano.VipUser;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.launcher.ODInitTask;
import com.tencent.now.od.cs.NowCSChannelAdapterService;
import com.tencent.now.od.logic.game.ODGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import com.tencent.falco.channel.protobuf.wnshead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Entering a dating room (type 10001) as the room entry does before any UI exists: the room filter is set,
 * the last room is left and the game info (10134, sent as 21845/34) is fetched; the dating game is built
 * from the payload the server puts in the reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ODRoomTest {
    private static final String GAME_INFO = "NowLoveSvcOnlineProxy.0x5555_0x22";

    @Test
    public void gameInfoOfTheRoomBuildsTheDatingGameWithItsSeats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        new ODInitTask().run(app);
        VipUser guest = new VipUser();
        guest.seatType = 2;
        guest.seatNo = 1;
        guest.uid = 777;
        GetEssentialDatingInfoRsp detail = new GetEssentialDatingInfoRsp();
        detail.essentialDatingInfo = new EssentialDatingInfo();
        detail.essentialDatingInfo.essentialDatingInfoSeq = 1;
        detail.essentialDatingInfo.vipUsers = new VipUser[]{guest};
        GetGameInfoRsp rsp = new GetGameInfoRsp();
        rsp.gameInfo = new GameInfo();
        rsp.gameInfo.gameId = 0;
        rsp.gameDetail = MessageNano.toByteArray(detail);
        Backend.answerBody(GAME_INFO, MessageNano.toByteArray(rsp));

        NowCSChannelAdapterService.getInstance().setRoomId(4242);
        ODRoom.getIODRoom().exit(0);
        ODRoom.getIODRoom().getGameInfo(4242);
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(GAME_INFO).get(0).bytes);
        GetGameInfoReq sent = MessageNano.mergeFrom(new GetGameInfoReq(), forward.busi_buf.get().toByteArray());
        assertEquals(4242, sent.roomId);
        assertTrue(ODRoom.getIODRoom().isGameReady());
        ODGame game = (ODGame) ODRoom.getIODRoom().getGame();
        assertEquals(777, game.getDatingList().getVipSeat(1).getUserId());
    }
}
