package com.tencent.now.od.logic.core.av.impl;

import android.app.Application;

import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.now.od.odroom.ODRoomTestRuntime;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.ODGameStageView;
import com.tencent.now.od.ui.widget.WaveAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static com.tencent.now.od.logic.core.av.impl.ODAVRoomTest.ROOM;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Whether the people on the VIP seats are speaking, as the SDK's volume of their audio tells. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODMicActiveStateManagerTest {

    private static boolean waving(WaveAnimationView wave, boolean expected) throws Exception {
        Field playing = WaveAnimationView.class.getDeclaredField("mIsPlaying");
        playing.setAccessible(true);
        // The volume is read every 100 ms on a timer thread.
        for (int i = 0; i < 50 && playing.getBoolean(wave) != expected; i++) {
            Thread.sleep(20);
            ODRoomTestRuntime.idle(20);
        }
        return playing.getBoolean(wave);
    }

    /** While the guest on VIP seat 1 is heard, his seat's speaking waves run; when he falls silent, they stop. */
    @Test
    public void theSeatOfAGuestWhoIsHeardWaves() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 0, ODRoomTestRuntime.datingWithGuest());
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        WaveAnimationView wave = ((ODGameStageView) room.get().findViewById(R.id.gameStageView)).getSeatView(1).getSpeakStateAnimView();
        assertFalse(waving(wave, false));

        AVContextModel.getInstance().getAVContext().getAudioCtrl().setDynamicVolume("777", 16384);
        assertTrue(waving(wave, true));

        AVContextModel.getInstance().getAVContext().getAudioCtrl().setDynamicVolume("777", 0);
        assertFalse(waving(wave, false));
        ODRoomTestRuntime.leave(room);
    }
}
