/*
 * Configures the claw machine room by registering services and plugins through the registration
 * hooks that ExtBaseBootstrap declares. initBizPlugin adds the claw machine status service and the
 * media, whole-UI and error plugins, and initServices adds the chat service.
 * initBizPluginAfterEnterRoom registers the remaining plugins, each given an array of view ids
 * from the room layouts. The video-after and orientation hooks are empty. getRoomViewConfig
 * supplies the parent and content layouts, and getRoomReportRes2 returns a fixed report value.
 */
package com.tencent.extroom.clawmachineroom.room.pluginconfig;

import com.tencent.extroom.R;
import com.tencent.extroom.clawmachineroom.room.bizplugin.clawmoperatorplugin.ClawMOperatorPlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.clinkmicplugin.ClawMLinkMicPlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.danmakuplugin.ClawMDanmakuPlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.GameQueuePlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.playerinfoplugin.PlayerInfoPlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationPlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.soundplugin.SoundPlugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin.ClawMStatusplugin;
import com.tencent.extroom.clawmachineroom.room.bizplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;
import com.tencent.extroom.roomframework.room.view.RoomViewConfig;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.CooperateWaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.downloadapkplugin.DownloadApkPlugin;
import com.tencent.now.app.room.bizplugin.explicitnowidplugin.ExplicitNowIDPlugin;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerPlugin;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorPlugin;
import com.tencent.now.app.room.serivce.ChatService;

public class ClawMRoomPluginBootstrap extends ExtBaseBootstrap
{

    @Override
    protected void initBizPlugin() {
        // This service is added in initBizPlugin rather than initServices, in the same step as the
        // first plugins; its init creates the user status provider that holds this room's status,
        // play id and doll info.
        addService(ClawMStatusService.class);
        // Each id array lists the layout views handed to that plugin. fl_video_player_new and
        // exit_room_bkg are given again to ClawMLinkMicPlugin below, so two plugins reference the
        // same views.
        addPlugin(MediaPlayerPlugin.class, new int[]{R.id.fl_video_player_new, R.id.exit_room_bkg});
        addPlugin(WholeUIPlugin.class, new int[] {R.id.all_ctrl_container, R.id.clawm_pay_iv, R.id.room_bkg, R.id.room_bkg_mask});
        // The error plugin gets the loading animation, pause background and status text views, so
        // loading and error display go through it.
        addPlugin(ShowErrorPlugin.class,
                new int[]{R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text, R.id.anchor_status_tip,R.id.loading_and_download_layout});
    }

    @Override
    protected void initServices() {
        // Only the shared chat service is added in this hook; the claw machine status service is
        // added in initBizPlugin instead.
        addService(ChatService.class);
    }

    /**
     * Left empty, so no plugin is registered at this stage.
     */
    @Override
    protected void initBizPluginAfterVideo() {

    }

    @Override
    protected void initBizPluginAfterEnterRoom() {
        // Registered without an id array, unlike most plugins here; SoundPlugin and
        // ResultNotificationPlugin below are registered the same way.
        addPlugin(ClawMStatusplugin.class);
        addPlugin(ChatViewPlugin.class, new int[]{R.id.lv_chat_msg, R.id.rl_bottom_input_block, R.id.bottom_operate_bar});
        // bottom_operate_bar is also passed to ChatViewPlugin on the line above, so both plugins
        // reference that bar.
        addPlugin(ClawMOperatorPlugin.class, new int[] {R.id.bottom_operate_bar});
        addPlugin(ClawMLinkMicPlugin.class, new int[] {R.id.fl_video_player_new, R.id.exit_room_bkg, R.id.switch_camera});
        addPlugin(ClawMDanmakuPlugin.class, new int[]{R.id.danmaku_container, R.id.danmaku_parent});
        addPlugin(CooperateWaterMarkPlugin.class, new int[]{R.id.cooperate_water_mark, R.id.oper_act_view});
        addPlugin(ExplicitNowIDPlugin.class, new int[]{R.id.live_anchorid_view});
        // The queue plugin gets twelve ids, covering the shared queue list, the join entry, the
        // user's own queued row with position, avatar, name and cancel button, the count tip and
        // the empty-list block.
        addPlugin(GameQueuePlugin.class, new int[]{R.id.play_queue_block, R.id.play_queue_list_block, R.id.player_wait_list,
                R.id.queue_join_game_block, R.id.queue_entry, R.id.my_enqueued_block, R.id.my_position,R.id.my_avatar,R.id.my_player_name,
                R.id.my_cancle_queue_btn, R.id.player_list_tips_num, R.id.empty_waiting_block});
        addPlugin(PlayerInfoPlugin.class, new int[] {R.id.playinfo, R.id.doll_detail_container});
        addPlugin(SoundPlugin.class);
        addPlugin(ResultNotificationPlugin.class);
        addPlugin(DownloadApkPlugin.class, new int[] {R.id.bottom_block, R.id.bottom_apk_download, R.id.heart_animation_view, R.id.privilege_block, R.id.privilege_tip});

    }

    /**
     * Empty, so the plugin set does not change with orientation.
     */
    @Override
    protected void loadPluginByOrientation(boolean isPortrait) {

    }

    @Override
    public RoomViewConfig getRoomViewConfig() {
        // A new config is built on each call and holds only the two layout ids.
        RoomViewConfig config = new RoomViewConfig();
        config.parentLayoutId = R.layout.fragment_krom_parent_clawm;
        config.contentLayoutId = R.layout.clawmachine_ui_layout;
        return config;
    }

    @Override
    public int getRoomReportRes2() {
        // The value is a constant, so it does not depend on any room state.
        return 6; // 抓娃娃
    }

}
