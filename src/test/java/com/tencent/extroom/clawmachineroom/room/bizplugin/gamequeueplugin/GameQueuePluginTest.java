package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.extroom.R;
import com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin.ClawMStatusplugin;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.hy.module.room.Room;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.RoomObjectHolder;
import com.tencent.now.app.room.framework.UICommandCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.wawaji.WawajiBinsessProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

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
    private static final int[] QUEUE_VIEWS = {R.id.play_queue_block, R.id.play_queue_list_block, R.id.player_wait_list,
            R.id.queue_join_game_block, R.id.queue_entry, R.id.my_enqueued_block, R.id.my_position, R.id.my_avatar,
            R.id.my_player_name, R.id.my_cancle_queue_btn, R.id.player_list_tips_num, R.id.empty_waiting_block};

    private View root;
    private UICommandCenter commands;

    @Before
    public void setUp() {
        ExtRoomTestRuntime.start();
    }

    private void enterRoom(long roomId, int adminOrOwnerOnline) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        root = LayoutInflater.from(activity).inflate(R.layout.clawmachine_ui_layout, content, true);
        RoomContext roomContext = new RoomContext(false);
        roomContext.mRoom = new Room(roomId, roomId);
        roomContext.mRoomContextNew = new RoomContextNew();
        roomContext.mRoomContextNew.mAdminOrOwnerIsOnline = adminOrOwnerOnline;
        RoomObjectHolder services = new RoomObjectHolder();
        services.init(activity, roomContext);
        ClawMStatusService status = new ClawMStatusService();
        status.init(roomContext);
        services.add(ClawMStatusService.class, status);
        commands = new UICommandCenter();
        plugin(new ClawMStatusplugin(), new int[0], activity, roomContext, services, commands);
        plugin(new GameQueuePlugin(), QUEUE_VIEWS, activity, roomContext, services, commands);
        TestFalco.idle();
    }

    private void plugin(BaseBizPlugin<?> plugin, int[] ids, Activity activity, RoomContext roomContext,
                        RoomObjectHolder services, UICommandCenter commands) {
        List<View> views = new ArrayList<>();
        for (int id : ids) {
            views.add(root.findViewById(id));
        }
        plugin.init(activity, views, roomContext, services, commands);
        plugin.onEnterRoom();
    }

    private static WawajiBinsessProto.PlayerInfo player(long uid, String name) {
        WawajiBinsessProto.PlayerInfo p = new WawajiBinsessProto.PlayerInfo();
        p.uid.set(uid);
        p.nick_name.set(name);
        return p;
    }

    @Test
    public void queueButtonCountsWaitersAndPlayerAndTheListOpensOnTap() throws Exception {
        WawajiBinsessProto.GetRoomStateRsp state = new WawajiBinsessProto.GetRoomStateRsp();
        state.result.set(0);
        state.wait_user_num.set(3);
        state.current_player_info.set(player(7, "player"));
        state.price.set(20);
        Backend.answerBody(ROOM_STATE, state.toByteArray());
        WawajiBinsessProto.GetPlayListRsp list = new WawajiBinsessProto.GetPlayListRsp();
        list.player_list.add(player(1, "a"));
        list.player_list.add(player(2, "b"));
        Backend.answerBody(PLAY_LIST, list.toByteArray());

        enterRoom(4001L, 1);

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(ROOM_STATE).get(0).bytes);
        WawajiBinsessProto.GetRoomStateReq req = new WawajiBinsessProto.GetRoomStateReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(4001, req.roomid.get());
        TextView entry = root.findViewById(R.id.queue_entry);
        assertEquals("排队\n4人", entry.getText().toString());

        entry.performClick();
        TestFalco.idle();
        assertEquals(1, Backend.requests(PLAY_LIST).size());
        assertEquals("(2)", ((TextView) root.findViewById(R.id.player_list_tips_num)).getText().toString());
        assertEquals("排队\n2人", entry.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_queue_block).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.player_wait_list).getVisibility());
    }
}
