/*
 * Checks the claw machine end page against canned end-page answers queued in Backend before the
 * page opens. A success answer fills the catch and player counts and the other-room cards. A
 * failed answer leaves them empty. setUp starts TestFalco and RuntimeCenter and creates the
 * request channel. openEndPage launches the page through ClawMDestroyActivity.startActivity and
 * builds it from the recorded intent.
 */
package com.tencent.extroom.clawmachineroom.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.extroom.R;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.wawaji.WawajiBinsessProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import com.tencent.falco.channel.protobuf.wnshead;

import static org.junit.Assert.assertEquals;

/** Claw machine end page: the room's end-page answer (29971/11) fills the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClawMDestroyActivityTest {

    private static final String END_PAGE = "NowLoveSvcOnlineProxy.0x7513_0xb";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TestFalco.start(app);
        RuntimeCenter.init(app);
        Falco.getService(IChannelService.class).createChannel(Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        // Lets the channel creation finish before a test queues answers or opens the page.
        TestFalco.idle();
    }

    /**
     * Goes through startActivity so the page receives the extras that the real caller puts into
     * its intent.
     */
    private static Activity openEndPage(long roomId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClawMDestroyActivity.startActivity(from, roomId);
        Intent started = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ClawMDestroyActivity.class, started).setup().get();
    }

    @Test
    public void endPageShowsTheCatchCountPlayersAndOtherRooms() throws Exception {
        WawajiBinsessProto.GetEndPageRsp rsp = new WawajiBinsessProto.GetEndPageRsp();
        rsp.result.set(0);
        rsp.success_count.set(7);
        rsp.total_player.set(42);
        // Four rooms at indices 0 to 3 with prices 10 to 13; the view room_3 is expected to show
        // index 2, "bear 2" at 12, so the room views count from 1.
        for (int i = 0; i < 4; i++) {
            WawajiBinsessProto.RoomInfo room = new WawajiBinsessProto.RoomInfo();
            room.toy_name.set("bear " + i);
            room.status.set(2);
            room.price.set(10 + i);
            room.roomid.set(100 + i);
            rsp.room_list.add(room);
        }
        // The answer is queued before the page opens, because the request goes out during the
        // page's setup.
        Backend.answerBody(END_PAGE, rsp.toByteArray());

        Activity page = openEndPage(4001L);
        // Idles so the queued answer is delivered and applied to the views.
        TestFalco.idle();

        // The recorded request is a ForwardReq whose busi_buf holds the GetEndPageReq; both are
        // unwrapped to read the room id that was sent.
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(END_PAGE).get(0).bytes);
        WawajiBinsessProto.GetEndPageReq req = new WawajiBinsessProto.GetEndPageReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(4001, req.roomid.get());
        assertEquals("7", ((TextView) page.findViewById(R.id.catch_num)).getText().toString());
        assertEquals("42", ((TextView) page.findViewById(R.id.player_num)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.other_room_title).getVisibility());
        View third = page.findViewById(R.id.room_3);
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals("bear 2", ((TextView) third.findViewById(R.id.toy_name)).getText().toString());
        assertEquals("12", ((TextView) third.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void failedAnswerLeavesThePageEmpty() {
        WawajiBinsessProto.GetEndPageRsp rsp = new WawajiBinsessProto.GetEndPageRsp();
        // A result of 1 marks failure, so the success_count of 7 set below must not appear on the
        // page.
        rsp.result.set(1);
        rsp.success_count.set(7);
        Backend.answerBody(END_PAGE, rsp.toByteArray());

        Activity page = openEndPage(4001L);
        TestFalco.idle();

        assertEquals("", ((TextView) page.findViewById(R.id.catch_num)).getText().toString());
        // No cards are filled from a failed answer, so even the first room card stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.room_1).getVisibility());
    }
}
