/*
 * Queues the answers for the room, the stage with the host and the hour rank before entering,
 * because the rank request goes out as the room opens. The test then checks three things. The rank
 * request must name the room and the host read from the stage. The rank layout must show the rank
 * and score texts. A tap on the layout must add the rank web dialog, whose URL carries the room id
 * and whose back button is seen.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Application;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeatInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.od.now_room.R;
import com.tencent.now.od.ui.fragment.ODAnchorHourRankWebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;
import proto.hourrank.HourRankInfo;
import proto.hourrank.HourRankRequest;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host's hour rank in a dating room: asked for the host on stage (21863/1), shown, and a tap opens the rank page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODAnchorHourRankTest {
    private static final String HOUR_RANK = "NowLoveSvcOnlineProxy.0x5567_0x1";
    private static final int ROOM = 4545;
    /**
     * The uid put on the stage's first seat; the rank request must carry it as the host.
     */
    private static final long HOST = 555;

    @Test
    public void theHostsHourRankShowsAndATapOpensTheRankPage() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        answerStageWithHost();
        HourRankInfo rank = new HourRankInfo();
        // The reply's host id is an int field, so the long uid is narrowed; 555 fits.
        rank.hostId = (int) HOST;
        rank.rank = 3;
        rank.score = 12345;
        Backend.answerBody(HOUR_RANK, MessageNano.toByteArray(rank));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        HourRankRequest asked = sent(HOUR_RANK, 0, new HourRankRequest());
        assertEquals(ROOM, asked.roomId);
        assertEquals(HOST, asked.hostId);
        View layout = room.get().findViewById(R.id.anchorHourRankLayout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        TextView number = layout.findViewById(com.tencent.now.od.ui.R.id.hour_rank_number);
        assertEquals("小时榜第3名", number.getText().toString());
        TextView score = layout.findViewById(com.tencent.now.od.ui.R.id.hour_rank_score);
        // The score is shown in ten-thousands with one decimal: 12345 / 10000 = 1.2345, shown as
        // 1.2.
        assertEquals("1.2万魅力值", score.getText().toString());

        layout.performClick();
        // Gives the click's fragment transaction time to commit before the fragment manager is
        // asked for the dialog.
        idle(100);
        Fragment page = room.get().getFragmentManager().findFragmentByTag("hour_rank_dialog");
        assertTrue(page instanceof ODAnchorHourRankWebDialog);
        assertTrue(page.getArguments().getString("url").contains("roomid=" + ROOM));
        View back = page.getView().findViewById(com.tencent.now.od.ui.R.id.hour_rank_back_Button);
        assertTrue(TestRuntime.isSeen(back));
        leave(room);
    }

    /** The room's stage (10107) with the host in its first seat. */
    private static void answerStageWithHost() {
        // The seat is encoded as RoomStageInfo bytes inside a type 1 seq info for this room with
        // seq 1, and the GetSeqInfoRsp holding it becomes the answer to the shared stage command.
        SeatInfo host = new SeatInfo();
        host.seatType = 101;
        host.seatNo = 1;
        host.uid = HOST;
        RoomStageInfo info = new RoomStageInfo();
        info.seatList = new SeatInfo[]{host};
        GetSeqInfoRsp stage = new GetSeqInfoRsp();
        stage.seqInfo = new SeqInfo();
        stage.seqInfo.type = 1;
        stage.seqInfo.id = ROOM;
        stage.seqInfo.seq = 1;
        stage.seqInfo.data = MessageNano.toByteArray(info);
        Backend.answerBody(STAGE, MessageNano.toByteArray(stage));
    }
}
