package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Application;

import com.tencent.component.av.protocol.videostate.ProtocolVideoState;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.od.odroom.ODRoomTestRuntime;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** The server's video state push (packet 75) about the people on stage of a dating room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODAVStateTipsLogicTest {
    private static final int ROOM = 4242;


    /** The broadcast as the channel carries it: its length (2 bytes, big-endian), then the message. */
    private static void pushVideoState(long uin, int operType) {
        ProtocolVideoState.RoomVideoStateBroadcast state = new ProtocolVideoState.RoomVideoStateBroadcast();
        state.RoomID.set(ROOM);
        state.Uin.set(uin);
        state.OperType.set(operType);
        byte[] pb = state.toByteArray();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(pb.length >> 8);
        body.write(pb.length & 0xff);
        body.write(pb, 0, pb.length);
        LiveRoom.push(75, body.toByteArray(), ROOM);
    }

    /** The guest on VIP seat 1 has network trouble (oper type 2): a tip names his seat; a second push within 3 minutes shows none. */
    @Test
    public void aGuestsNetworkTroubleIsTippedOnceEveryThreeMinutes() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 0, ODRoomTestRuntime.datingWithGuest());
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));

        pushVideoState(777, 2);
        assertEquals("1号嘉宾网络异常，给TA打打气", TestRuntime.firstText(ShadowToast.getLatestToast().getView()));

        ShadowToast.reset();
        pushVideoState(777, 2);
        assertEquals(0, ShadowToast.shownToastCount());
        ODRoomTestRuntime.leave(room);
    }
}
