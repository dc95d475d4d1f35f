package com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin;

import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.GameQueuePlugin;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.now.app.AppRuntime;
import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.extroom.R;
import com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin.ClawMStatusplugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.falco.TestFalco;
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
 * Claw machine room: with the room's plugins wired as ClawMRoomPluginBootstrap wires them, a catch
 * result pushed to the room (push 4, msg 2) reaches the room's UI commands as SUCCESS or FAIL with
 * the player; other messages of that push do not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultNotificationPluginTest {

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
        plugin(new ResultNotificationPlugin(), new int[0], activity, roomContext, services, commands);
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
    public void resultPushReachesTheRoomAsSuccessWithThePlayer() {
        Backend.answerBody(ROOM_STATE, new WawajiBinsessProto.GetRoomStateRsp().toByteArray());
        enterRoom(4003L, 1);
        AppRuntime.getComponent(AFChannelPush2Pull.class).setChannelId(4003);
        final List<String> results = new ArrayList<>();
        commands.addCommandExecutor(ResultNotificationCmd.class, new UICmdExecutor<ResultNotificationCmd>() {
            @Override
            public void onExecute(ResultNotificationCmd cmd) {
                results.add(cmd.cmd + " " + cmd.playerInfo.nick_name.get());
            }
        });

        WawajiBinsessProto.PushCatchDollRoom push = new WawajiBinsessProto.PushCatchDollRoom();
        push.msg_id.set(2);
        push.notify_result_msg.result.set(true);
        push.notify_result_msg.player_info.set(player(9, "lucky"));
        ExtRoomTestRuntime.pushToRoom(4, push.toByteArray(), 4003);
        push.msg_id.set(1);
        ExtRoomTestRuntime.pushToRoom(4, push.toByteArray(), 4003);

        assertEquals(1, results.size());
        assertEquals(ResultNotificationCmd.SUCCESS + " lucky", results.get(0));
    }

}
