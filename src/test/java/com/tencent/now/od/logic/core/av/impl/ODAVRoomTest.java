package com.tencent.now.od.logic.core.av.impl;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.cyvalix.OpenSdkMedia;
import com.google.protobuf.nano.MessageNano;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.jungle.videohub.proto.nano.EditSendPrivReq;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeatInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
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

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio and video of the people on stage of a dating room, as a signed-in viewer gets them over the QAV SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODAVRoomTest {
    static final int ROOM = 4242;

    /** The room's stage (seq info type 1, room mode 2): the host's video seat 0 empty, uid on video seat 1 (0: empty). */
    static SeqInfo stage(long seq, long uid) {
        SeatInfo host = new SeatInfo();
        host.seatType = 101;
        SeatInfo seat = new SeatInfo();
        seat.seatType = 101;
        seat.seatNo = 1;
        seat.uid = uid;
        seat.audioRight = 1;
        seat.videoRight = 1;
        seat.openMic = 1;
        seat.openCamera = 1;
        RoomStageInfo info = new RoomStageInfo();
        info.stageMode = 2;
        info.seatList = new SeatInfo[]{host, seat};
        SeqInfo seqInfo = new SeqInfo();
        seqInfo.type = 1;
        seqInfo.id = ROOM;
        seqInfo.seq = seq;
        seqInfo.data = MessageNano.toByteArray(info);
        return seqInfo;
    }

    /** Signed in, a viewer enters a dating room whose stage answer has uid on video seat 1. */
    private static ActivityController<RoomActivity> enterWithGuestOnStage(long uid) {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 0, ODRoomTestRuntime.datingWithGuest());
        GetSeqInfoRsp onStage = new GetSeqInfoRsp();
        onStage.seqInfo = stage(1, uid);
        Backend.answerBody(ODRoomTestRuntime.STAGE, MessageNano.toByteArray(onStage));
        return ODRoomTestRuntime.enterFromPartyTab(ROOM);
    }

    /** On stage, leaving asks to confirm first; confirming leaves. */
    static void leaveFromStage(ActivityController<RoomActivity> room) {
        ODRoomTestRuntime.leave(room);
        DialogFragment confirm = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("quitGame");
        confirm.getDialog().findViewById(com.tencent.afwrapper.R.id.dialog_right_btn).performClick();
        ODRoomTestRuntime.idle(100);
    }

    /**
     * A viewer enters a dating room whose VIP seat 1 has user 777 on stage: the AV room is entered as audience and,
     * once the SDK reports 777's camera and audio, both are requested; the stage push taking 777 off drops them.
     */
    @Test
    public void theStreamOfTheUserOnStagePlaysUntilHeLeavesTheStage() throws Exception {
        AVContext.resetActions();
        ActivityController<RoomActivity> room = enterWithGuestOnStage(777);

        assertEquals(IODAVRoom.OD_AV_ROOM_IN, ODAVRoom.getInstance().getState());
        assertTrue(AVContext.actions().toString(), AVContext.actions().contains("enterRoom " + ROOM + " audience"));
        AVRoomMulti av = OpenSdkMedia.getInstance().getAVRoom();
        av.updateEndpoint(new AVEndpoint("777", true, true, false, false), 3);
        av.updateEndpoint(new AVEndpoint("777", true, true, false, false), 5);
        ODRoomTestRuntime.idle(100);
        assertArrayEquals(new String[]{"777"}, av.getRequestedViews());
        assertArrayEquals(new String[]{"777"}, av.getRequestedAudio());

        SeqInfoPushReq offStage = new SeqInfoPushReq();
        offStage.seqInfo = stage(2, 0);
        ODRoomTestRuntime.push(ROOM, 10901, offStage);
        ODRoomTestRuntime.idle(100);
        assertEquals(0, av.getRequestedViews().length);
        assertEquals(0, av.getRequestedAudio().length);

        ODRoomTestRuntime.leave(room);
        assertEquals(IODAVRoom.OD_AV_ROOM_OUT, ODAVRoom.getInstance().getState());
        assertTrue(AVContext.actions().contains("exitRoom"));
    }

    /** A viewer who is still on video seat 1 when he enters (back after a drop) gets his AV send rights reset (10115). */
    @Test
    public void enteringWhileOnStageResetsTheSendRights() throws Exception {
        ActivityController<RoomActivity> room = enterWithGuestOnStage(TestRuntime.SELF);

        EditSendPrivReq reset = ODRoomTestRuntime.sent("NowLoveSvcOnlineProxy.0x5555_0xf", 0, new EditSendPrivReq());
        assertEquals(ROOM, reset.roomId);
        assertEquals(TestRuntime.SELF, reset.uid);
        leaveFromStage(room);
    }

    /** Another app takes the audio focus: the room stops asking for the audio of the user on stage, and asks again when the focus returns. */
    @Test
    public void losingTheAudioFocusStopsTheStagesAudioUntilItReturns() throws Exception {
        ActivityController<RoomActivity> room = enterWithGuestOnStage(777);
        AVRoomMulti av = OpenSdkMedia.getInstance().getAVRoom();
        av.updateEndpoint(new AVEndpoint("777", true, false, false, false), 5);
        ODRoomTestRuntime.idle(100);
        assertArrayEquals(new String[]{"777"}, av.getRequestedAudio());

        AudioManager audio = (AudioManager) room.get().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        ODRoomTestRuntime.idle(100);
        assertEquals(0, av.getRequestedAudio().length);

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        ODRoomTestRuntime.idle(100);
        assertArrayEquals(new String[]{"777"}, av.getRequestedAudio());
        ODRoomTestRuntime.leave(room);
    }

    /** A call rings (the phone receiver of the manifest): the room asks for no audio or video of the stage until the call ends. */
    @Test
    public void aRingingCallStopsTheStagesAudioAndVideoUntilItEnds() throws Exception {
        ActivityController<RoomActivity> room = enterWithGuestOnStage(777);
        AVRoomMulti av = OpenSdkMedia.getInstance().getAVRoom();
        av.updateEndpoint(new AVEndpoint("777", true, true, false, false), 3);
        av.updateEndpoint(new AVEndpoint("777", true, true, false, false), 5);
        ODRoomTestRuntime.idle(100);

        TelephonyManager phone = (TelephonyManager) room.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        room.get().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ODRoomTestRuntime.idle(100);
        assertEquals(0, av.getRequestedAudio().length);
        assertEquals(0, av.getRequestedViews().length);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        room.get().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ODRoomTestRuntime.idle(100);
        assertArrayEquals(new String[]{"777"}, av.getRequestedAudio());
        ODRoomTestRuntime.leave(room);
    }
}
