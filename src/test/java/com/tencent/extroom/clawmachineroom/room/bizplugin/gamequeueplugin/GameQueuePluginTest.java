/*
 * Builds a ClawRoom with the room-state and play-list answers queued in advance. It checks that
 * the room-state request carries the room id and that the queue button shows the count. It also
 * checks that a tap requests the play list once, shows its size and opens the waiting list.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.extroom.R;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.wawaji.WawajiBinsessProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * Claw machine room: the status and queue plugins, wired as ClawMRoomPluginBootstrap wires them to
 * the room layout, fill the queue button from the room state (0x7513/7) and the waiting list from
 * the play list (0x7513/8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameQueuePluginTest {

    private static final String ROOM_STATE = "NowLoveSvcOnlineProxy.0x7513_0x7";
    private static final String PLAY_LIST = "NowLoveSvcOnlineProxy.0x7513_0x8";

    private View root;

    @Before
    public void setUp() {
        ExtRoomTestRuntime.start();
    }

    @Test
    public void queueButtonCountsWaitersAndPlayerAndTheListOpensOnTap() throws Exception {
        WawajiBinsessProto.GetRoomStateRsp state = new WawajiBinsessProto.GetRoomStateRsp();
        state.result.set(0);
        state.wait_user_num.set(3);
        // With a current player set, the button is expected to show 4: the 3 waiters plus the one
        // player.
        state.current_player_info.set(ExtRoomTestRuntime.ClawRoom.player(7, "player"));
        state.price.set(20);
        Backend.answerBody(ROOM_STATE, state.toByteArray());
        WawajiBinsessProto.GetPlayListRsp list = new WawajiBinsessProto.GetPlayListRsp();
        list.player_list.add(ExtRoomTestRuntime.ClawRoom.player(1, "a"));
        list.player_list.add(ExtRoomTestRuntime.ClawRoom.player(2, "b"));
        Backend.answerBody(PLAY_LIST, list.toByteArray());

        // The ClawRoom constructor idles, so the room-state answer has already been applied when
        // it returns.
        root = new ExtRoomTestRuntime.ClawRoom(4001L, 1).root;

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(ROOM_STATE).get(0).bytes);
        WawajiBinsessProto.GetRoomStateReq req = new WawajiBinsessProto.GetRoomStateReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(4001, req.roomid.get());
        TextView entry = root.findViewById(R.id.queue_entry);
        assertEquals("排队\n4人", entry.getText().toString());

        entry.performClick();
        // The tap sends the play-list request, and idling delivers the queued two-player answer.
        TestFalco.idle();
        assertEquals(1, Backend.requests(PLAY_LIST).size());
        assertEquals("(2)", ((TextView) root.findViewById(R.id.player_list_tips_num)).getText().toString());
        // After the play-list answer the button shows 2, the list's size, in place of the earlier
        // 4.
        assertEquals("排队\n2人", entry.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_queue_block).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.player_wait_list).getVisibility());
    }
}
