/*
 * Enters a dating room while the SDK is set to never answer the AV room entry, advances 15.1
 * seconds and expects the entry-failure dialog. Its left button must finish the activity and send
 * one leave request. The After method turns answering back on so later cases are unaffected, even
 * when this one fails.
 */
package com.tencent.now.od.logic.core.av.impl;

import android.app.Application;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.tencent.afwrapper.R;
import com.tencent.av.sdk.AVContext;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.od.odroom.ODRoomTestRuntime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.tencent.now.od.logic.core.av.impl.ODAVRoomTest.ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entering a dating room whose AV room never answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODAVRoomEnterTimeoutTest {

    @After
    public void answerAgain() {
        // Runs after every case, even a failed one, so that a silenced SDK never outlives this
        // test.
        AVContext.silenceEnterRoom(false);
    }

    /** The SDK never enters the AV room (it retries every 5 s): within 15 s the room entry fails with a box, and its button leaves the room. */
    @Test
    public void anAVRoomThatNeverAnswersFailsTheEntry() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 0, ODRoomTestRuntime.datingWithGuest());
        // Set before entering, so that the first enterRoom attempt already gets no answer.
        AVContext.silenceEnterRoom(true);
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        // 15100 ms goes just past the 15-second limit within which the entry must fail.
        ODRoomTestRuntime.idle(15100);

        DialogFragment box = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("room_error_dialog");
        View dialog = box.getDialog().getWindow().getDecorView();
        assertEquals("交友房间进房失败", ((TextView) dialog.findViewById(R.id.dialog_msg_text)).getText().toString());
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        ODRoomTestRuntime.idle(100);
        assertTrue(room.get().isFinishing());
        // One leave request means the button left the room exactly once.
        assertEquals(1, Backend.requests(ODRoomTestRuntime.LEAVE).size());
    }
}
