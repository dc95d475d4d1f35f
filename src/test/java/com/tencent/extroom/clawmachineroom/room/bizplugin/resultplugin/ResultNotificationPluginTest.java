/*
 * Sends catch-result pushes into a ClawRoom that includes a ResultNotificationPlugin. It records
 * each ResultNotificationCmd that the room's command center executes. Exactly one command is
 * expected, from the msg_id 2 push.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin;

import android.app.Application;

import com.tencent.now.app.AppRuntime;
import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.now.app.room.framework.UICommandCenter;
import com.tencent.wawaji.WawajiBinsessProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    @Before
    public void setUp() {
        ExtRoomTestRuntime.start();
    }

    @Test
    public void resultPushReachesTheRoomAsSuccessWithThePlayer() {
        // An empty room-state answer is queued so that the status plugin's request on entering
        // gets a reply.
        Backend.answerBody(ROOM_STATE, new WawajiBinsessProto.GetRoomStateRsp().toByteArray());
        UICommandCenter commands = new ExtRoomTestRuntime.ClawRoom(4003L, 1, new ResultNotificationPlugin()).commands;
        // Set to the same 4003 that pushToRoom writes into the push's subroom.
        AppRuntime.getComponent(AFChannelPush2Pull.class).setChannelId(4003);
        final List<String> results = new ArrayList<>();
        // The executor is added after the room is built and before any push, so it sees only
        // commands caused by these pushes.
        commands.addCommandExecutor(ResultNotificationCmd.class, new UICmdExecutor<ResultNotificationCmd>() {
            @Override
            public void onExecute(ResultNotificationCmd cmd) {
                results.add(cmd.cmd + " " + cmd.playerInfo.nick_name.get());
            }
        });

        WawajiBinsessProto.PushCatchDollRoom push = new WawajiBinsessProto.PushCatchDollRoom();
        push.msg_id.set(2);
        // A true result with player "lucky" is expected to arrive as SUCCESS with that nick name.
        push.notify_result_msg.result.set(true);
        push.notify_result_msg.player_info.set(ExtRoomTestRuntime.ClawRoom.player(9, "lucky"));
        ExtRoomTestRuntime.pushToRoom(4, push.toByteArray(), 4003);
        // The same body resent with msg_id 1 must add no command, so the count stays at 1.
        push.msg_id.set(1);
        ExtRoomTestRuntime.pushToRoom(4, push.toByteArray(), 4003);

        assertEquals(1, results.size());
        assertEquals(ResultNotificationCmd.SUCCESS + " lucky", results.get(0));
    }
}
