/*
 * Enters a dating room as a signed-in viewer, then has the server's stage push seat him on stage
 * and checks both results. The AV context's recorded actions must include opening the mic, and the
 * first mic-status request must carry the room, the viewer's uid and his seat. Leaving the stage
 * afterwards must take the AV room back to its out state.
 */
package com.tencent.now.od.logic.core.av.impl;

import android.app.Application;

import com.tencent.av.sdk.AVContext;
import com.tencent.jungle.videohub.proto.nano.MicStatusReportReq;
import com.tencent.jungle.videohub.proto.nano.SeqInfoPushReq;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.od.logic.core.av.IODAVRoom;
import com.tencent.now.od.odroom.ODRoomTestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.tencent.now.od.logic.core.av.impl.ODAVRoomTest.ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The viewer's own mic on stage and its report to the server (10113, 0x5555/13). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODMicAndCameraStatusReporterTest {
    private static final String MIC_STATUS = "NowLoveSvcOnlineProxy.0x5555_0xd";

    /** The server's stage push takes the viewer himself onto video seat 1: his mic opens and its state goes to the server. */
    @Test
    public void theViewerTakenOnStageOpensHisMicAndReportsIt() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 0, ODRoomTestRuntime.datingWithGuest());
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        // Clears the AV actions recorded while entering, so the check below sees only what the
        // stage push caused.
        AVContext.resetActions();

        SeqInfoPushReq onStage = new SeqInfoPushReq();
        onStage.seqInfo = ODAVRoomTest.stage(2, TestRuntime.SELF);
        ODRoomTestRuntime.push(ROOM, 10901, onStage);
        // Lets the push's handlers and the report request run before anything is read.
        ODRoomTestRuntime.idle(100);

        assertTrue(AVContext.actions().toString(), AVContext.actions().contains("enableMic true"));
        // Index 0 is the first request sent under the mic-status command, decoded into a fresh
        // request message.
        MicStatusReportReq report = ODRoomTestRuntime.sent(MIC_STATUS, 0, new MicStatusReportReq());
        assertEquals(ROOM, report.roomId);
        assertEquals(TestRuntime.SELF, report.uid);
        assertEquals(1, report.type);
        assertEquals(1, report.open);
        assertEquals(101, report.extInfo.seatType);
        assertEquals(1, report.extInfo.place);

        ODAVRoomTest.leaveFromStage(room);
        assertEquals(IODAVRoom.OD_AV_ROOM_OUT, ODAVRoom.getInstance().getState());
    }
}
