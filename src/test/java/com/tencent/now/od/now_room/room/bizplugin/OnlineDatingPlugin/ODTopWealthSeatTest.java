/*
 * Follows the top-wealth seat from entry to the PK card. The holder answered before entry must be
 * asked for with this room and shown by name, with the seat's Lottie animation loaded. A holder
 * push must replace the name. A tap on the seat, with the viewer's own score answered, must open
 * the PK card. On the card the test checks the gap figure and that the holder's avatar, the gap
 * and the viewer's avatar run left to right without overlap. It also checks that the seat
 * privilege is labelled and opens its introduction dialog.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Application;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetGivenUserScoreRsp;
import com.tencent.jungle.videohub.proto.nano.GetRichScoreTopReq;
import com.tencent.jungle.videohub.proto.nano.GetRichScoreTopRsp;
import com.tencent.jungle.videohub.proto.nano.RichTopPush;
import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.od.now_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The top-wealth seat of a dating room: the server's holder (10717), a new holder by push (10938), and the PK card a viewer
 * opens. Bitmaps are decoded as on a device (as the start command does), so a holder without an avatar shows the default head.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ODTopWealthSeatTest {
    private static final String TOP = "NowLoveSvcOnlineProxy.0x5557_0x11";
    private static final String MY_SCORE = "NowLoveSvcOnlineProxy.0x5557_0x17";
    private static final int ROOM = 4444;

    @Test
    public void theSeatShowsTheHolderAndAViewerSeesHowFarBehindHeIs() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        GetRichScoreTopRsp top = new GetRichScoreTopRsp();
        top.uid = 888;
        top.name = "rich";
        top.level = 1;
        top.wealth = 500;
        // Answered before entry because the top request goes out while the room opens.
        Backend.answerBody(TOP, MessageNano.toByteArray(top));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        assertEquals(ROOM, sent(TOP, 0, new GetRichScoreTopReq()).roomId);
        TextView name = room.get().findViewById(R.id.topWealthName);
        assertEquals("rich", name.getText().toString());
        // A non-null composition means the seat's animation was loaded.
        assertTrue(((LottieAnimationView) room.get().findViewById(R.id.wealthSeat)).getComposition() != null);

        RichTopPush push = new RichTopPush();
        push.uid = 999;
        push.name = "richer";
        push.level = 5;
        push.wealth = 1000;
        // After this push the holder's wealth is 1000, not the 500 answered at entry.
        push(ROOM, 10938, push);
        idle(100);
        assertEquals("richer", name.getText().toString());

        GetGivenUserScoreRsp mine = new GetGivenUserScoreRsp();
        UserScoreItem me = new UserScoreItem();
        me.wealth = 400;
        mine.userItemList = new UserScoreItem[]{me};
        // The viewer's own score, asked for when the seat is tapped: a single item with wealth
        // 400.
        Backend.answerBody(MY_SCORE, MessageNano.toByteArray(mine));
        room.get().findViewById(R.id.topWealthLayout).performClick();
        idle(100);

        DialogFragment pk = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("TopWealthPkDialog");
        TextView diff = pk.getView().findViewById(com.tencent.now.od.ui.R.id.tvDiff);
        // Traced from the answers: the new holder's 1000 minus the viewer's 400, plus 1, gives
        // 601.
        assertEquals("601", diff.getText().toString());
        // The holder and the viewer face each other, each with an avatar, the gap between them.
        View holderAvatar = pk.getView().findViewById(com.tencent.now.od.ui.R.id.topWealthAvatar);
        View myAvatar = pk.getView().findViewById(com.tencent.now.od.ui.R.id.myAvatar);
        assertTrue(TestRuntime.isSeen(holderAvatar));
        assertTrue(TestRuntime.isSeen(myAvatar));
        int[] holderAt = new int[2];
        int[] diffAt = new int[2];
        int[] myAt = new int[2];
        holderAvatar.getLocationInWindow(holderAt);
        diff.getLocationInWindow(diffAt);
        myAvatar.getLocationInWindow(myAt);
        // In window x coordinates, the holder avatar's right edge must not pass the gap's left
        // edge, and the gap's right edge must not pass the viewer avatar's left edge.
        assertTrue(holderAt[0] + holderAvatar.getWidth() <= diffAt[0] && diffAt[0] + diff.getWidth() <= myAt[0]);
        // The PK card's privileges say what they are and open their introduction.
        TextView seat = pk.getView().findViewById(com.tencent.now.od.ui.R.id.privilegeSeat);
        assertEquals("专属座位", seat.getText().toString());
        assertTrue(TestRuntime.isSeen(seat));
        seat.performClick();
        idle(100);
        assertTrue(room.get().getFragmentManager().findFragmentByTag("TopWealthPrivilegeIntroduceDialog") != null);
        leave(room);
    }
}
