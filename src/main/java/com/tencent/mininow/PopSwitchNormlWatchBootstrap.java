/*
 * Assembles one room screen by registering three room services and a series of feature plugins
 * with the base bootstrap, most plugins given the layout view ids they work on. The base class
 * decides when each init method runs. initBizPlugin registers the playback shell: room-over
 * handling, whole-screen UI, the video player and error display. initBizPluginAfterEnterRoom adds
 * the remaining features. loadPluginByOrientation rebuilds the set for the current orientation:
 * landscape gets only the player and the landscape controls, while portrait replays every init
 * method. Several view ids, such as bottom_operate_bar and lv_chat_msg, are handed to more than
 * one plugin, so those views are shared rather than owned by a single plugin.
 */
package com.tencent.mininow;

import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoPlugin;
import com.tencent.now.app.room.bizplugin.avinfoplugin.AvInfoPlugin;
import com.tencent.now.app.room.bizplugin.beginnerguideplugin.BeginnerGuidePlugin;
import com.tencent.now.app.room.bizplugin.businessactplugin.BusinessActPlugin;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.CooperateWaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.downloadapkplugin.DownloadApkPlugin;
import com.tencent.now.app.room.bizplugin.enterroompeffectplugin.EnterRoomEffectPlugin;
import com.tencent.now.app.room.bizplugin.explicitnowidplugin.ExplicitNowIDPlugin;
import com.tencent.now.app.room.bizplugin.fansgroupplugin.FansGroupPlugin;
import com.tencent.now.app.room.bizplugin.giftexplicitplugin.GiftExplicitPlugin;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftPlugin;
import com.tencent.now.app.room.bizplugin.heartanimationplugin.HeartAnimationPlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.LandScapePlugin;
import com.tencent.now.app.room.bizplugin.linkmicplugin.LinkMicPlugin;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerPlugin;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorPlugin;
import com.tencent.now.app.room.bizplugin.privilegecontentplugin.PrivilegeContentPlugin;
import com.tencent.now.app.room.bizplugin.roomoverplugin.RoomOverPlugin;
import com.tencent.now.app.room.bizplugin.roomsuperviseplugin.RoomSupervisePlugin;
import com.tencent.now.app.room.bizplugin.roomuserplugin.RoomUserPlugin;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorPlugin;
import com.tencent.now.app.room.bizplugin.watermarkplugin.WaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.room.serivce.MemberService;
import com.tencent.now_biz_module.R;

public class PopSwitchNormlWatchBootstrap extends BaseBootstrap {
    @Override
    protected void initServices() {
        // Services are registered by class only; the plugins below get view ids but no service
        // references here.
        addService(MemberService.class);
        addService(GiftService.class);
        addService(ChatService.class);
    }

    @Override
    protected void initBizPlugin() {
        addPlugin(RoomOverPlugin.class);
        // Some ids listed here, such as all_ctrl_container and vedio_pause_bkg, are passed again
        // to LinkMicPlugin and ShowErrorPlugin, so the same view is handled by several plugins.
        addPlugin(WholeUIPlugin.class, new int[]{
                R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg, R.id.room_bkg_mask,
                R.id.vedio_pause_bkg, R.id.show_screen});
        addPlugin(MediaPlayerPlugin.class, new int[]{R.id.fl_video_player_new});
        addPlugin(ShowErrorPlugin.class, new int[]{
                R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text,
                R.id.anchor_status_tip, R.id.loading_and_download_layout});
    }

    @Override
    protected void initBizPluginAfterEnterRoom() {
        addPlugin(BeginnerGuidePlugin.class, new int[]{R.id.beginner_guide});
        addPlugin(WaterMarkPlugin.class, new int[]{R.id.watermark});
        // The id list repeats the one in loadPluginByOrientation's landscape branch except for
        // danmaku_controler, which only that branch passes.
        addPlugin(LandScapePlugin.class, new int[]{R.id.fl_video_player_new, R.id.bottom_operate_bar,
                R.id.rl_bottom_input_block, R.id.live_full_screen, R.id.et_chat_input,
                R.id.exit_landscape, R.id.landscape_exit_room_button, R.id.container,
                R.id.switch_landscape_stream_btn, R.id.switch_landscape_stream_bkg,
                R.id.super_stream, R.id.high_stream, R.id.normal_stream});
        addPlugin(EnterRoomEffectPlugin.class, new int[]{R.id.enter_room_effect_view});
        addPlugin(HeartAnimationPlugin.class, new int[]{R.id.heart_animation_view});
        addPlugin(CooperateWaterMarkPlugin.class, new int[]{
                R.id.cooperate_water_mark, R.id.oper_act_view});
        addPlugin(AvInfoPlugin.class, new int[]{R.id.avideo_info_view, R.id.click_view,
                R.id.left_click_view});
        addPlugin(BusinessActPlugin.class, new int[]
                {R.id.business_view, R.id.business_base_view, R.id.business_image});
        addPlugin(PrivilegeContentPlugin.class, new int[]{R.id.privilege_block, R.id.privilege_tip});
        // DownloadApkPlugin is added only when AppConfig.isQQPlugin() is true; it then also
        // receives heart_animation_view, privilege_block and privilege_tip, which the heart
        // animation and privilege plugins above already use.
        if (AppConfig.isQQPlugin()) {
            addPlugin(DownloadApkPlugin.class, new int[]
                    {R.id.bottom_block, R.id.bottom_apk_download,
                            R.id.heart_animation_view, R.id.privilege_block, R.id.privilege_tip});
        }
        addPlugin(RoomSupervisePlugin.class);
        addPlugin(LinkMicPlugin.class, new int[]{
                R.id.all_ctrl_container, R.id.linkmic_viewstub,
                R.id.truth_dare_container});
        addPlugin(OperatorPlugin.class, new int[]{R.id.bottom_operate_bar, R.id.bottom_tip_area});
        addPlugin(FansGroupPlugin.class, new int[]{R.id.live_fans, R.id.anchor_info});
        addPlugin(AnchorInfoPlugin.class, new int[]{R.id.anchor_info});
        addPlugin(RoomUserPlugin.class, new int[]{R.id.users_bar});
        addPlugin(GiftExplicitPlugin.class, new int[]
                {R.id.live_gift_diamond, R.id.default_wording, R.id.level_arrow,
                        R.id.fllrv_second_row_line});
        // Same condition as DownloadApkPlugin: the explicit ID view is registered only in the QQ
        // plugin build, and otherwise live_anchorid_view is left to no plugin in this class.
        if (AppConfig.isQQPlugin()) {
            addPlugin(ExplicitNowIDPlugin.class, new int[]{R.id.live_anchorid_view});
        }
        addPlugin(ChatViewPlugin.class, new int[]
                {R.id.lv_chat_msg, R.id.rl_bottom_input_block, R.id.bottom_operate_bar,
                        R.id.bottom_apk_download});
        addPlugin(GiftPlugin.class, new int[]{R.id.rich_gift_show_view, R.id.custom_gift_show_view,
                R.id.combo_gift_animation_top, R.id.combo_gift_animation_bottom, R.id.lv_chat_msg,
                R.id.bottom_operate_bar});
    }

    @Override
    protected void loadPluginByOrientation(boolean isLandScape) {
        // Landscape registers just two plugins, the player and the landscape controls, so services
        // and the other feature plugins are not added through this branch.
        if (isLandScape) {
            addPlugin(MediaPlayerPlugin.class, new int[]{R.id.fl_video_player_new});
            // add landscape plugin
            addPlugin(LandScapePlugin.class, new int[]{R.id.fl_video_player_new,
                    R.id.bottom_operate_bar, R.id.rl_bottom_input_block, R.id.live_full_screen,
                    R.id.et_chat_input, R.id.exit_landscape, R.id.landscape_exit_room_button,
                    R.id.container, R.id.switch_landscape_stream_btn,
                    R.id.switch_landscape_stream_bkg,
                    R.id.super_stream, R.id.high_stream,
                    R.id.normal_stream, R.id.danmaku_controler});
        } else {
            // Portrait replays the full setup in the same order the base bootstrap uses: services,
            // pre-enter plugins, post-enter plugins, then post-video plugins. The last of these
            // adds nothing, because initBizPluginAfterVideo is empty.
            initServices();
            initBizPlugin();
            initBizPluginAfterEnterRoom();
            initBizPluginAfterVideo();
        }
    }

    /**
     * Empty, so this bootstrap registers no plugins for the after-video stage.
     */
    @Override
    protected void initBizPluginAfterVideo() {

    }
}
