/*
 * Sets up a melee room and its red-team list, enters the room and taps the melee title, which must
 * add a dialog fragment tagged MeleeBillboardFragment. The test then checks the list request the
 * room sent, the layout of the tabs, pager and close button, and the second dialog, tagged
 * glamour_info, that opens from a row's score.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Application;
import android.app.DialogFragment;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetRedScoreListReq;
import com.tencent.jungle.videohub.proto.nano.GetRedScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.UserMeleeRankItem;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.od.ui.R;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;
import m.a.MeleeGameInfoRsp;
import m.a.MeleeVipSeatInfo;
import m.a.MeleeScoreInfo;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The melee room's billboard: a tap on the melee title opens it and it lists the red team's glamour from the server (10719). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class MeleeBillboardTest {
    /**
     * Command key of the red-team list; the same string sets the list's answer and reads back the
     * request the room sent for it.
     */
    private static final String RED = "NowLoveSvcOnlineProxy.0x5557_0x13";
    /**
     * Room id used by the room answer, the entry and the roomId check on the outgoing request.
     */
    private static final int ROOM = 4747;

    @Test
    public void tappingTheMeleeTitleShowsTheTeamLists() throws Exception {
        signIn();
        // The seat info and both team scores get empty objects instead of staying null; only the
        // seat info's seq is set, to 1.
        MeleeGameInfoRsp melee = new MeleeGameInfoRsp();
        melee.vipSeatInfo = new MeleeVipSeatInfo();
        melee.vipSeatInfo.seq = 1;
        melee.scoreInfo = new MeleeScoreInfo();
        melee.scoreInfo.redTeamScore = new MeleeScoreInfo.TeamScore();
        melee.scoreInfo.blueTeamScore = new MeleeScoreInfo.TeamScore();
        answerRoom(ROOM, 1, melee);
        UserMeleeRankItem rose = new UserMeleeRankItem();
        rose.uid = 701;
        rose.name = "Rose";
        rose.glamour = 88;
        GetRedScoreListRsp red = new GetRedScoreListRsp();
        red.userItemList = new UserMeleeRankItem[]{rose};
        // The answer is the serialised bytes of a one-item list, with uid 701 and glamour 88, set
        // before the room is entered.
        Backend.answerBody(RED, MessageNano.toByteArray(red));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(R.id.meleeTitleView).performClick();
        idle(100);

        // The board is found only by its fragment tag, so renaming that tag in the app breaks this
        // lookup.
        DialogFragment board = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("MeleeBillboardFragment");
        assertNotNull(board);
        // The recorded red-list request must carry this room's id, so the list is asked for per
        // room.
        assertEquals(ROOM, sent(RED, 0, new GetRedScoreListReq()).roomId);
        View roseName = TestRuntime.withText(board.getDialog().getWindow().getDecorView(), "Rose");
        assertNotNull(roseName);
        // The team tabs stand above the list, on the screen.
        View tabs = board.getView().findViewById(R.id.title_tab);
        View redTab = TestRuntime.withText(tabs, "红队榜");
        // The tab must be shown with a non-zero height, and the strip's bottom may not pass the
        // pager's top.
        assertTrue(redTab.isShown() && redTab.getHeight() > 0);
        assertTrue(tabs.getBottom() <= board.getView().findViewById(R.id.pager).getTop());
        View close = board.getView().findViewById(R.id.btn_close);
        assertTrue(TestRuntime.isSeen(close));
        // The leader's glamour score explains itself.
        ((View) roseName.getParent()).findViewById(R.id.score).performClick();
        idle(100);
        DialogFragment info = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("glamour_info");
        View infoClose = info.getView().findViewById(R.id.close);
        assertTrue(TestRuntime.isSeen(infoClose));
        leave(room);
    }
}
