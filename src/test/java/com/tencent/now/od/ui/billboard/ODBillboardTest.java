/*
 * Seeds a dating room with a guest and answers the three score lists (female, male, wealth) before
 * entering the room. The first test opens the board through the stage title's click region, checks
 * the female request, the pager and row layout and the info dialog behind a score. It then
 * switches to the wealth tab and feeds a score push that must reorder it. The second test sends
 * nine wealth entries in rising order and expects the richest first, then opens a user's mini card
 * from a row. Rows are found by walking up from a text view to the RecyclerView child that holds
 * it.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Application;
import android.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetFemaleScoreListReq;
import com.tencent.jungle.videohub.proto.nano.GetFemaleScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.GetManScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.GetRichScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.RoomUserScorePush;
import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.ODGameStageTitleView;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The dating room's billboard: a tap on the stage title opens it and it lists the server's glamour and wealth scores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODBillboardTest {
    /**
     * Command keys of the three score lists; every test answers all three before entry, even when
     * a list is empty.
     */
    private static final String MALE = "NowLoveSvcOnlineProxy.0x5557_0xc";
    private static final String FEMALE = "NowLoveSvcOnlineProxy.0x5557_0xd";
    private static final String WEALTH = "NowLoveSvcOnlineProxy.0x5557_0xe";
    private static final int ROOM = 4343;

    @Test
    public void tappingTheStageTitleShowsTheScoreLists() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        GetFemaleScoreListRsp female = new GetFemaleScoreListRsp();
        // Arguments follow item()'s order: uid 501, gender 2, glamour 120, wealth 0.
        female.userFemaleItemList = new UserScoreItem[]{item(501, "Lily", 2, 120, 0)};
        Backend.answerBody(FEMALE, MessageNano.toByteArray(female));
        Backend.answerBody(MALE, MessageNano.toByteArray(new GetManScoreListRsp()));
        GetRichScoreListRsp rich = new GetRichScoreListRsp();
        // Ann comes first with wealth 30 and Bob second with 900, yet the wealth tab must show Bob
        // at position 0 and Ann at 1, so the tab orders by wealth and not by the answer's order.
        rich.userRichItemList = new UserScoreItem[]{item(601, "Ann", 1, 0, 30), item(602, "Bob", 1, 0, 900)};
        Backend.answerBody(WEALTH, MessageNano.toByteArray(rich));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        ODGameStageTitleView title = room.get().findViewById(R.id.stageTitleView);
        // The click goes to the view from getClickRegionView(), not to the title view itself.
        title.getClickRegionView().performClick();
        idle(100);

        DialogFragment board = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("BillBoardFragment");
        assertNotNull(board);
        assertEquals(ROOM, sent(FEMALE, 0, new GetFemaleScoreListReq()).roomId);
        View content = board.getDialog().getWindow().getDecorView();
        assertNotNull(TestRuntime.withText(content, "Lily"));
        View topSpace = content.findViewById(R.id.top_space);
        assertTrue(TestRuntime.isSeen(topSpace));
        // The list reaches down to the screen's foot, not below it; a row reads in one line.
        View pager = content.findViewById(R.id.pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // The pager's top in window coordinates plus its height may not exceed the decor view's
        // height, so the list ends inside the window.
        assertTrue(pager.getHeight() > 0 && at[1] + pager.getHeight() <= content.getHeight());
        View lily = TestRuntime.withText(content, "Lily");
        // The score's top lying above the name's bottom means both sit on one line of the row.
        assertTrue(((View) lily.getParent()).findViewById(R.id.score).getTop() < lily.getBottom());
        // The leader's glamour score explains itself.
        row(TestRuntime.withText(content, "Lily")).findViewById(R.id.score).performClick();
        idle(100);
        // Here a score tap opens a dialog tagged xindong_info, while the melee board's score tap
        // opens glamour_info.
        DialogFragment info = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("xindong_info");
        View infoClose = info.getView().findViewById(R.id.close);
        assertTrue(TestRuntime.isSeen(infoClose));

        // The wealth tab lists the server's rich users by wealth, highest first.
        content.findViewById(R.id.btnWealth).performClick();
        idle(100);
        // Page index 2 is where the wealth button must leave the pager.
        assertEquals(2, ((ViewPager) content.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(0, rowOf(TestRuntime.withText(content, "Bob")));
        assertEquals(1, rowOf(TestRuntime.withText(content, "Ann")));

        // The server's score push (10936, wealth list) raises Ann above Bob.
        RoomUserScorePush push = new RoomUserScorePush();
        push.roomId = ROOM;
        push.updateListType = 1;
        // Ann's wealth goes from 30 to 1000, above Bob's 900, so after idling she must be at
        // position 0.
        push.userScoreUpdateItem = new UserScoreItem[]{item(601, "Ann", 1, 0, 1000)};
        push(ROOM, 10936, push);
        idle(100);
        assertEquals(0, rowOf(TestRuntime.withText(content, "Ann")));
        leave(room);
    }

    /**
     * The server sends nine rich users, the richest last: the wealth tab still lists him first,
     * and a tap on the next row opens that user's mini card.
     */
    @Test
    public void theWealthTabKeepsTheRichestOfALongListAndARowOpensTheMiniCard() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        Backend.answerBody(FEMALE, MessageNano.toByteArray(new GetFemaleScoreListRsp()));
        Backend.answerBody(MALE, MessageNano.toByteArray(new GetManScoreListRsp()));
        GetRichScoreListRsp rich = new GetRichScoreListRsp();
        rich.userRichItemList = new UserScoreItem[9];
        for (int i = 0; i < 9; i++) {
            // Entries get uids 601 to 609 and wealth 10 × (i + 1), so wealth runs from 10 to 90
            // and the last entry, Top, is the richest with 90.
            rich.userRichItemList[i] = item(601 + i, i == 8 ? "Top" : "User" + i, 1, 0, 10 * (i + 1));
        }
        Backend.answerBody(WEALTH, MessageNano.toByteArray(rich));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        ((ODGameStageTitleView) room.get().findViewById(R.id.stageTitleView)).getClickRegionView().performClick();
        idle(100);
        DialogFragment board = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("BillBoardFragment");
        View content = board.getDialog().getWindow().getDecorView();
        content.findViewById(R.id.btnWealth).performClick();
        idle(100);
        View top = TestRuntime.withText(content, "Top");
        assertNotNull(top);
        assertEquals(0, rowOf(top));

        // User7 has wealth 80, second only to Top's 90, so its row sits at position 1, just under
        // the top.
        row(TestRuntime.withText(content, "User7")).performClick();
        idle(100);
        assertNotNull(room.get().getFragmentManager().findFragmentByTag("mini_user_info_dialog"));
        leave(room);
    }

    private static UserScoreItem item(long uid, String name, int gender, int glamour, int wealth) {
        UserScoreItem item = new UserScoreItem();
        item.uid = uid;
        item.name = name;
        item.gender = gender;
        item.glamour = glamour;
        item.wealth = wealth;
        return item;
    }

    /** The list row holding a view. */
    private static View row(View view) {
        // Climbs parents until the direct parent is a RecyclerView; the view must lie inside one,
        // or the walk fails at the top of the view tree.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list position of the row holding a view. */
    private static int rowOf(View view) {
        View row = row(view);
        // getChildAdapterPosition returns the adapter position, so the result is the item's place
        // in the list and not its index among the attached children.
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }
}
