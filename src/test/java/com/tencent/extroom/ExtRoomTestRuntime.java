/*
 * Shared setup for the claw machine room tests. start() brings up TestFalco, attaches an anonymous
 * BaseNowApp, initialises AppRuntime from the runtime components xml and creates the request
 * channel, idling after each asynchronous step. pushToRoom nests a command and body inside a
 * PushPkgList for one subroom, then inside a CommonPush frame, and hands that to Backend
 * Base64-encoded as a custom push. ClawRoom inflates the claw layout and initialises and enters
 * the status plugin, the queue plugin and any extra plugins in that order, all sharing one
 * UICommandCenter.
 */
package com.tencent.extroom;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.nano.MessageNano;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.GameQueuePlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin.ClawMStatusplugin;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.channel.nano.CommonPush;
import com.tencent.falco.framework.Falco;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.hy.module.room.Room;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.RoomObjectHolder;
import com.tencent.now.app.room.framework.UICommandCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.wawaji.WawajiBinsessProto;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** What the ext-room tests start from: the app's runtime and request channel, and a push to a room as the server sends it. */
public final class ExtRoomTestRuntime {
    private ExtRoomTestRuntime() {
    }

    /** The app's runtime with its components and account, as the application starts it, and the channel. */
    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        TestFalco.start(app);
        BaseNowApp nowApp = new BaseNowApp() {
        };
        // The real application must be attached before AppRuntime.init receives this wrapper.
        nowApp.attachRealApp(app);
        AppRuntime.getRuntime().init(nowApp, com.tencent.huiyin.R.xml.runtime_components);
        // Lets the components' asynchronous startup finish before the channel is created on top of
        // them.
        TestFalco.idle();
        // The channel outcome is not checked here; the idle below lets creation finish before
        // start() returns.
        Falco.getService(IChannelService.class).createChannel(Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        TestFalco.idle();
    }

    /** A room push (old push frame inside the IM custom message) with this command and body, for this room. */
    public static void pushToRoom(int cmd, byte[] data, int room) {
        Oldpushhead.PushPkg pkg = new Oldpushhead.PushPkg();
        pkg.cmd.set(cmd);
        pkg.data.set(ByteStringMicro.copyFrom(data));
        Oldpushhead.PushPkgList list = new Oldpushhead.PushPkgList();
        list.list.add(pkg);
        // The subroom addresses the push to one room; the result test sets the push channel id to
        // the same number.
        list.subroom.set(room);
        CommonPush frame = new CommonPush();
        frame.cmd = cmd;
        frame.body = list.toByteArray();
        Backend.pushCustom("10000", Base64.encode(MessageNano.toByteArray(frame), Base64.DEFAULT));
        // Idles so the push is delivered to its handlers before the caller asserts.
        TestFalco.idle();
    }

    /**
     * A claw machine room: its layout with the status and queue plugins, then these, wired to it as
     * ClawMRoomPluginBootstrap wires them, and entered.
     */
    public static final class ClawRoom {
        /**
         * Passed to GameQueuePlugin.init as its view list in this order, looked up under root; the
         * status plugin and extra plugins get an empty list.
         */
        private static final int[] QUEUE_VIEWS = {R.id.play_queue_block, R.id.play_queue_list_block, R.id.player_wait_list,
                R.id.queue_join_game_block, R.id.queue_entry, R.id.my_enqueued_block, R.id.my_position, R.id.my_avatar,
                R.id.my_player_name, R.id.my_cancle_queue_btn, R.id.player_list_tips_num, R.id.empty_waiting_block};

        public final View root;
        /**
         * One command center shared by every plugin of the room and exposed so that tests can add
         * executors to it.
         */
        public final UICommandCenter commands = new UICommandCenter();

        /**
         * adminOrOwnerOnline is copied into the room context's mAdminOrOwnerIsOnline before any
         * plugin starts.
         */
        public ClawRoom(long roomId, int adminOrOwnerOnline, BaseBizPlugin<?>... more) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            root = LayoutInflater.from(activity).inflate(R.layout.clawmachine_ui_layout, content, true);
            RoomContext roomContext = new RoomContext(false);
            roomContext.mRoom = new Room(roomId, roomId);
            roomContext.mRoomContextNew = new RoomContextNew();
            roomContext.mRoomContextNew.mAdminOrOwnerIsOnline = adminOrOwnerOnline;
            RoomObjectHolder services = new RoomObjectHolder();
            services.init(activity, roomContext);
            // The status service is initialised and registered before any plugin is initialised,
            // so a plugin that looks it up during init or enter finds it.
            ClawMStatusService status = new ClawMStatusService();
            status.init(roomContext);
            services.add(ClawMStatusService.class, status);
            plugin(new ClawMStatusplugin(), new int[0], activity, roomContext, services);
            plugin(new GameQueuePlugin(), QUEUE_VIEWS, activity, roomContext, services);
            // Extra plugins come after the status and queue plugins, each initialised and entered
            // in the order given.
            for (BaseBizPlugin<?> plugin : more) {
                plugin(plugin, new int[0], activity, roomContext, services);
            }
            // Idles so that requests sent on entering are answered before the constructor returns;
            // tests read Backend.requests right after construction.
            TestFalco.idle();
        }

        /** A player as the claw room's answers and pushes name one. */
        public static WawajiBinsessProto.PlayerInfo player(long uid, String name) {
            WawajiBinsessProto.PlayerInfo p = new WawajiBinsessProto.PlayerInfo();
            p.uid.set(uid);
            p.nick_name.set(name);
            return p;
        }

        private void plugin(BaseBizPlugin<?> plugin, int[] ids, Activity activity, RoomContext roomContext,
                            RoomObjectHolder services) {
            List<View> views = new ArrayList<>();
            for (int id : ids) {
                views.add(root.findViewById(id));
            }
            plugin.init(activity, views, roomContext, services, commands);
            // Each plugin is entered right after its own init, so earlier plugins are already in
            // the room when later ones initialise.
            plugin.onEnterRoom();
        }
    }
}
