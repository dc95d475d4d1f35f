package com.tencent.now.od.odroom;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.od.ui.R;
import com.tencent.protobuf.commonStage.nano.StageChangePush;
import com.tencent.protobuf.commonStage.nano.WaitingListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.tencent.now.od.now_room.R.id;
import static com.tencent.now.od.odroom.FmRoomTest.HOST;
import static com.tencent.now.od.odroom.FmRoomTest.ROOM;
import static com.tencent.now.od.odroom.FmRoomTest.SELF;
import static com.tencent.now.od.odroom.FmRoomTest.answerFmRoom;
import static com.tencent.now.od.odroom.FmRoomTest.close;
import static com.tencent.now.od.odroom.FmRoomTest.stage;
import static com.tencent.now.od.odroom.FmRoomTest.toastText;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.enterFromPartyTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The FM room's stage push (10945). A class of its own: the OD push channel registers with the
 * app's push component once per process, as the app starts once per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class FmStagePushTest {
    private static final int STAGE_PUSH = 10945;

    /** The server's stage pushes (10945): the host invites the viewer, who sits on link seat 1 and is told so, then takes him off the link, and he is told that too. */
    @Test
    public void theStagePushesSeatTheInvitedViewerAndTakeHimOff() throws Exception {
        answerFmRoom(HOST, 0);
        ODRoomTestRuntime.answerProfile(SELF, "me", 1);
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        assertEquals(View.GONE, room.get().findViewById(id.link_mic_seat_1).getVisibility());

        StageChangePush push = new StageChangePush();
        push.operatorUid = HOST;
        push.targetUid = SELF;
        push.opType = 4;
        push.stageInfo = stage(SELF);
        push.stageInfo.seq = 2;
        push.waitingList = new WaitingListInfo();
        ODRoomTestRuntime.push(ROOM, STAGE_PUSH, push);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, room.get().findViewById(id.link_mic_seat_1).getVisibility());
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_in_link_tip), toastText());
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_in_link_title),
                ((TextView) room.get().findViewById(R.id.link_mic_entry_text)).getText().toString());

        push.opType = 1;
        push.stageInfo = stage(0);
        push.stageInfo.seq = 3;
        ODRoomTestRuntime.push(ROOM, STAGE_PUSH, push);
        ODRoomTestRuntime.idle(3000);

        assertEquals(View.GONE, room.get().findViewById(id.link_mic_seat_1).getVisibility());
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_leave_link_by_kick_tip), toastText());
        close(room);
    }

}
