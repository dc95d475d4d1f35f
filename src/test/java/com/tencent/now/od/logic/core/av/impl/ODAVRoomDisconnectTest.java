/*
 * Enters a dating room from the party tab and then has the media SDK drop the AV room. It checks
 * that the AV room state becomes disconnected and that an error dialog with the expected text
 * appears. Its left button must finish the activity, send one leave request and move the state to
 * out.
 */
package com.tencent.now.od.logic.core.av.impl;

import android.app.Application;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.cyvalix.OpenSdkMedia;
import com.tencent.afwrapper.R;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.od.logic.core.av.IODAVRoom;
import com.tencent.now.od.odroom.ODRoomTestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.tencent.now.od.logic.core.av.impl.ODAVRoomTest.ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The AV room of a dating room loses its connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODAVRoomDisconnectTest {

    /** The SDK drops the AV room: a box tells of the network error, and its button leaves the room. */
    @Test
    public void aLostAVRoomIsToldAndItsButtonLeavesTheRoom() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 0, ODRoomTestRuntime.datingWithGuest());
        // Room and stage answers are registered before entering, because entering requests them.
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);

        // Simulates the SDK dropping the connection with code 1001 and reason "network".
        OpenSdkMedia.getInstance().getAVRoom().disconnect(1001, "network");
        // Idling lets the disconnect reach the room logic and its dialog.
        ODRoomTestRuntime.idle(100);

        assertEquals(IODAVRoom.OD_AV_ROOM_DISCONNECT, ODAVRoom.getInstance().getState());
        DialogFragment box = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("room_error_dialog");
        View dialog = box.getDialog().getWindow().getDecorView();
        assertEquals("网络异常，请尝试重新进房", ((TextView) dialog.findViewById(R.id.dialog_msg_text)).getText().toString());
        // The left button of the error dialog is the one that leaves the room.
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        ODRoomTestRuntime.idle(100);
        assertTrue(room.get().isFinishing());
        // One leave request means the button left the room exactly once.
        assertEquals(1, Backend.requests(ODRoomTestRuntime.LEAVE).size());
        assertEquals(IODAVRoom.OD_AV_ROOM_OUT, ODAVRoom.getInstance().getState());
    }
}
