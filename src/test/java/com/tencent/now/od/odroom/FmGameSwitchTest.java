/*
 * Starts in a room whose game info answer is the dating game, with the FM room and FM stage
 * answers already queued. It then pushes a switch to game 3 and runs the main looper. Afterwards
 * the room's game must read 3, and the FM layout must show link seat 1 for the user on the fetched
 * stage, hide seat 2 and show the link entry.
 */
package com.tencent.now.od.odroom;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GameInfo;
import com.tencent.jungle.videohub.proto.nano.SwitchGamePush;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.protobuf.commonStage.nano.BatchGetStageInfoRsp;
import com.tencent.protobuf.commonStage.nano.StageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.tencent.now.od.now_room.R.id;
import static com.tencent.now.od.odroom.FmRoomTest.HOST;
import static com.tencent.now.od.odroom.FmRoomTest.ROOM;
import static com.tencent.now.od.odroom.FmRoomTest.answerFmRoom;
import static com.tencent.now.od.odroom.FmRoomTest.close;
import static com.tencent.now.od.odroom.FmRoomTest.stage;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.enterFromPartyTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dating room switched to the FM game by the server's push (10980): the FM stage is fetched
 * (14005) and its layout shows the guest on link seat 1 and hides the empty seats. A class of its
 * own: the OD push channel registers with the app's push component once per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class FmGameSwitchTest {
    private static final String STAGE_INFO = "NowLoveSvcOnlineProxy.0x5588_0x5";

    @Test
    public void theSwitchPushTurnsADatingRoomIntoTheFmGame() {
        // Sets up the FM room with no linked users; the game info answer on the next line is the
        // one the room enters with, as the check of game 0 after entry shows.
        answerFmRoom(HOST, 0);
        ODRoomTestRuntime.answerGameInfo(0, ODRoomTestRuntime.datingWithGuest());
        BatchGetStageInfoRsp fm = new BatchGetStageInfoRsp();
        fm.stageInfos = new StageInfo[]{stage(777)};
        // The FM stage fetched after the switch puts user 777 on link seat 1 only.
        Backend.answerBody(STAGE_INFO, MessageNano.toByteArray(fm));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        assertEquals(0, ODRoom.getIODRoom().getGame().getGameId());

        SwitchGamePush push = new SwitchGamePush();
        push.roomId = ROOM;
        push.dstGame = new GameInfo();
        push.dstGame.gameId = 3;
        ODRoomTestRuntime.push(ROOM, 10980, push);
        // Runs the push's handling and the stage fetch's answer on the main looper before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ODRoom.getIODRoom().getGame().getGameId());
        assertEquals(View.VISIBLE, room.get().findViewById(id.link_mic_seat_1).getVisibility());
        assertEquals(View.GONE, room.get().findViewById(id.link_mic_seat_2).getVisibility());
        assertEquals(View.VISIBLE, room.get().findViewById(id.link_mic_entry).getVisibility());
        close(room);
    }
}
