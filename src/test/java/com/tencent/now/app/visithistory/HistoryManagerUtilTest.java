/*
 * Drives the app from launch into a room through a deep link, then checks that the visit history
 * lists that room first. The test signs in and lets the launcher settle. It gives the backend an
 * enter-room answer for room 4321 and opens the room activity with a link naming the same room id.
 * Last, it reads the history object from the protocol context by its key.
 */
package com.tencent.now.app.visithistory;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.launcher.LauncherActivity;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.login.LoginAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A room the signed-in user enters is recorded first in the visit history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryManagerUtilTest {

    @Test
    public void enteredRoomIsRecorded() {
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket("123456");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Robolectric's main looper holds posted work until idled; this runs what the launcher
        // queued during setup before the backend answer is prepared.
        shadowOf(Looper.getMainLooper()).idle();
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        rsp.room_info.roomid.set(4321);
        rsp.room_info.subroomid.set(4321);
        rsp.anchor_info.userid.set(20002);
        // The answer is in place before the room activity is built below. Room id 4321 here is the
        // same value as the roomid in the link and the id asserted at the end.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x4027_0x1", rsp.toByteArray());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roomnow://openpage/anchor?roomid=4321&from=10001&bizfrom=10001"))
                .setClass(RuntimeEnvironment.getApplication(), RoomActivity.class);
        Robolectric.buildActivity(RoomActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();

        HistoryManager history = (HistoryManager) ProtocolContext.getInstance().getSystemObject("history_manager");
        List<HistoryWatchEntity> watched = history.getAll();
        // Reading get(0) means the entered room must be the first entry, not merely somewhere in
        // the list.
        assertEquals(4321L, watched.get(0).roomId);
    }
}
