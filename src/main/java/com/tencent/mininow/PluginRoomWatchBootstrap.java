/*
 * Declares the services and business plugins of the single-watch room, with the view ids each
 * plugin is given. Each stage is a separate override for the base bootstrap to call, and within a
 * method plugins are added in call order. Some plugins are added only under AppConfig flags or
 * when NowPluginProxy reports its launch source. loadPluginByOrientation builds a separate
 * landscape set with wider id lists. For portrait it replays the four setup stages in their normal
 * order.
 */
package com.tencent.mininow;

import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.room.bizplugin.VideoResolutionplugin.VideoResolutionPlugin;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoPlugin;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.landscape.LandscapeAnchorInfoPlugin;
import com.tencent.now.app.room.bizplugin.avinfoplugin.AvInfoPlugin;
import com.tencent.now.app.room.bizplugin.beginnerguideplugin.BeginnerGuidePlugin;
import com.tencent.now.app.room.bizplugin.businessactplugin.BusinessActPlugin;
import com.tencent.now.app.room.bizplugin.channelplugin.ChannelPlugin;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.chatviewplugin.landscape.LandscapeChatViewPlugin;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.CooperateWaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.danmakuplugin.DanmakuPlugin;
import com.tencent.now.app.room.bizplugin.downloadapkplugin.DownloadApkPlugin;
import com.tencent.now.app.room.bizplugin.enterroompeffectplugin.EnterRoomEffectPlugin;
import com.tencent.now.app.room.bizplugin.explicitnowidplugin.ExplicitNowIDPlugin;
import com.tencent.now.app.room.bizplugin.fansgroupplugin.FansGroupPlugin;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.FirstRechargePlugin;
import com.tencent.now.app.room.bizplugin.giftexplicitplugin.GiftExplicitPlugin;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftPlugin;
import com.tencent.now.app.room.bizplugin.heartanimationplugin.HeartAnimationPlugin;
import com.tencent.now.app.room.bizplugin.kandianguidesubsrcibeplugin.KanDianGuideSubscribePlugin;
import com.tencent.now.app.room.bizplugin.landscapecleanplugin.LandscapeCleanPlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.LandScapePlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.resolution.LandscapeResolutionPlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.resolution.ResolutionPlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.share.LandscapeSharePlugin;
import com.tencent.now.app.room.bizplugin.linkmicplugin.LinkMicPlugin;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerPlugin;
import com.tencent.now.app.room.bizplugin.newusergiftpkgplugin.NewUserGiftPkgPlugin;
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

/**
 * 单观看模块的bootstrap
 */
public class PluginRoomWatchBootstrap extends BaseBootstrap {

    /**
     * Portrait registers these three services. The landscape branch re-adds only GiftService and
     * ChatService.
     */
    @Override
    protected void initServices() {
        // 成员管理
        addService(MemberService.class);
        // 礼物消息
        addService(GiftService.class);
        // 房间聊天和弹幕消息
        addService(ChatService.class);

    }
    //UI容器 设置布局
    @Override
    protected void initBizPlugin() {

        // Takes no view ids. The landscape branch adds it again the same way.
        addPlugin(RoomOverPlugin.class);

        // Portrait gets top_block. The landscape version swaps it for room_bkg and adds music,
        // accompany-space and close_stay ids.
        addPlugin(WholeUIPlugin.class,
                R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg_mask, R.id.vedio_pause_bkg, R.id.show_screen);

        // fl_video_player_new is also given to LandScapePlugin, so both plugins work on the same
        // video container.
        addPlugin(MediaPlayerPlugin.class, R.id.fl_video_player_new);

        // vedio_pause_bkg is shared with WholeUIPlugin above.
        addPlugin(ShowErrorPlugin.class, R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text,R.id.anchor_status_tip);
    }

    //UI容器 设置布局
    @Override
    protected void initBizPluginAfterEnterRoom() {
        // Guide views are bound only in this stage. The landscape set does not add this plugin.
        addPlugin(BeginnerGuidePlugin.class, R.id.beginner_guide, R.id.exit_guide);
        // The landscape set has no WaterMarkPlugin; it keeps only CooperateWaterMarkPlugin.
        addPlugin(WaterMarkPlugin.class, R.id.watermark);

        // Portrait passes 13 ids. The landscape branch passes the same 13 plus danmaku_controler,
        // danmaku_parent and ll_top.
        addPlugin(LandScapePlugin.class,
                R.id.fl_video_player_new, R.id.bottom_operate_bar,
                R.id.rl_bottom_input_block,
                R.id.live_full_screen,
                R.id.et_chat_input,
                R.id.exit_landscape,
                R.id.landscape_exit_room_button,
                R.id.container,
                R.id.switch_landscape_stream_btn,
                R.id.switch_landscape_stream_bkg,
                R.id.super_stream,
                R.id.high_stream,
                R.id.normal_stream);

    }

    //UI容器 设置布局
    @Override
    protected void initBizPluginAfterVideo() {
        // Bound to enter_room_effect_view, a view the landscape set does not use.
        addPlugin(EnterRoomEffectPlugin.class, R.id.enter_room_effect_view);
        // PluginHelper also sets a click listener on heart_animation_view, so this view serves
        // both.
        addPlugin(HeartAnimationPlugin.class, R.id.heart_animation_view);
        // Portrait passes four ids. Landscape adds business_base_view and business_image, the same
        // ids BusinessActPlugin gets here.
        addPlugin(CooperateWaterMarkPlugin.class,
                R.id.cooperate_water_mark,
                R.id.oper_act_view,
                R.id.oper_act_view_left,
                R.id.business_view);

        // The landscape set does not add this plugin, so these views are bound only in portrait.
        addPlugin(AvInfoPlugin.class, R.id.avideo_info_view, R.id.click_view, R.id.left_click_view);
        // business_view is shared with CooperateWaterMarkPlugin.
        addPlugin(BusinessActPlugin.class, R.id.business_view, R.id.business_base_view, R.id.business_image);

        // privilege_block and privilege_tip are also given to DownloadApkPlugin when that plugin
        // is added.
        addPlugin(PrivilegeContentPlugin.class, R.id.privilege_block, R.id.privilege_tip);

        // Added only when AppConfig.isQQPlugin() is true. bottom_apk_download is also passed to
        // ChatViewPlugin, which receives it even when this plugin is absent.
        if (AppConfig.isQQPlugin()) {
            addPlugin(DownloadApkPlugin.class, R.id.bottom_block, R.id.bottom_apk_download, R.id.heart_animation_view,
                    R.id.privilege_block, R.id.privilege_tip);
        }
        // Takes no view ids.
        addPlugin(RoomSupervisePlugin.class);

        // all_ctrl_container is shared with WholeUIPlugin.
        addPlugin(LinkMicPlugin.class, R.id.all_ctrl_container, R.id.linkmic_viewstub, R.id.truth_dare_container);

        // bottom_operate_bar is also given to LandScapePlugin, ChatViewPlugin and GiftPlugin.
        addPlugin(OperatorPlugin.class, R.id.bottom_operate_bar, R.id.bottom_tip_area);

        // FansGroupPlugin is added before AnchorInfoPlugin, and both get anchor_info.
        addPlugin(FansGroupPlugin.class, R.id.live_fans, R.id.anchor_info);

        // The landscape branch uses LandscapeAnchorInfoPlugin on the same id instead.
        addPlugin(AnchorInfoPlugin.class, R.id.anchor_info);


        // users_bar is bound only in portrait.
        addPlugin(RoomUserPlugin.class, R.id.users_bar);
        // Skipped when AppConfig.isWeiShiPlugin() is true.
        if (!AppConfig.isWeiShiPlugin()) {
            addPlugin(GiftExplicitPlugin.class, R.id.live_gift_diamond, R.id.default_wording, R.id.level_arrow,
                    R.id.fllrv_second_row_line);
        }
        // Like DownloadApkPlugin, this depends on AppConfig.isQQPlugin(). live_anchorid_view is
        // also hidden or shown by LandscapeCleanPlugin.
        if (AppConfig.isQQPlugin()) {
            addPlugin(ExplicitNowIDPlugin.class, R.id.live_anchorid_view);
        }

        // The landscape counterpart is LandscapeChatViewPlugin, which also takes the gift display
        // and hot-word ids.
        addPlugin(ChatViewPlugin.class,
                R.id.lv_chat_msg,
                R.id.rl_bottom_input_block,
                R.id.bottom_operate_bar,
                R.id.bottom_apk_download);

        // Shares lv_chat_msg and bottom_operate_bar with ChatViewPlugin. The landscape set has no
        // GiftPlugin and passes these gift views to LandscapeChatViewPlugin.
        addPlugin(GiftPlugin.class,
                R.id.rich_gift_show_view,
                R.id.custom_gift_show_view,
                R.id.combo_gift_animation_top,
                R.id.combo_gift_animation_bottom,
                R.id.lv_chat_msg,
                R.id.bottom_operate_bar);

        // Added only when NowPluginProxy.isFromKanDian() is true, and with no view ids.
        if (NowPluginProxy.isFromKanDian()) {
            // 看点引导关注
            addPlugin(KanDianGuideSubscribePlugin.class);
        }

        // No view ids. Landscape uses LandscapeResolutionPlugin on switch_landscape_stream_btn
        // instead.
        addPlugin(ResolutionPlugin.class);

        // Added without ids here and again in the landscape set.
        addPlugin(VideoResolutionPlugin.class);

        // channel_view is bound only in portrait.
        addPlugin(ChannelPlugin.class, R.id.channel_view);

        // The recharge views are bound only in portrait.
        addPlugin(FirstRechargePlugin.class, R.id.first_recharge_operate_img,
                R.id.first_recharge_suc_msg);

        // Depends on AppConfig.isQQBrowserPlugin(), and takes no ids.
        if (AppConfig.isQQBrowserPlugin()) {
            // QB新人礼包
            addPlugin(NewUserGiftPkgPlugin.class);
        }
    }

    // 加载切换屏幕插件
    @Override
    protected void loadPluginByOrientation(boolean bIsLandScape) {
        // Services are added with a second argument of true, which initServices does not pass.
        // MemberService is not re-added in this branch.
        if (bIsLandScape) {
            addService(GiftService.class, true);
            // 房间聊天和弹幕消息
            addService(ChatService.class, true);

            //横屏之前的原始界面
            addPlugin(RoomOverPlugin.class);
            // One id comes from com.tencent.room.R rather than the module's own R class.
            addPlugin(WholeUIPlugin.class,
                    R.id.all_ctrl_container, R.id.room_bkg, R.id.room_bkg_mask,
                    R.id.vedio_pause_bkg, R.id.show_screen, R.id.music_control_view,
                    R.id.music_setting_view, com.tencent.room.R.id.k_accompany_space, R.id.close_stay);
            // ShowErrorPlugin is added before MediaPlayerPlugin here, the reverse of the order in
            // initBizPlugin.
            addPlugin(ShowErrorPlugin.class, R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text,R.id.anchor_status_tip);
            addPlugin(MediaPlayerPlugin.class, R.id.fl_video_player_new);

            //横屏
            addPlugin(LandScapePlugin.class,
                    R.id.fl_video_player_new, R.id.bottom_operate_bar,
                    R.id.rl_bottom_input_block,
                    R.id.live_full_screen,
                    R.id.et_chat_input,
                    R.id.exit_landscape,
                    R.id.landscape_exit_room_button,
                    R.id.container,
                    R.id.switch_landscape_stream_btn,
                    R.id.switch_landscape_stream_bkg,
                    R.id.super_stream,
                    R.id.high_stream,
                    R.id.normal_stream,
                    R.id.danmaku_controler,
                    R.id.danmaku_parent,
                    R.id.ll_top);

            // Same ids as in portrait, followed by the landscape anchor-info plugin.
            addPlugin(FansGroupPlugin.class, R.id.live_fans, R.id.anchor_info);
            addPlugin(LandscapeAnchorInfoPlugin.class, R.id.anchor_info);

            // Takes the chat, gift display and hot-word ids. No separate GiftPlugin is added in
            // landscape.
            addPlugin(LandscapeChatViewPlugin.class,
                    R.id.lv_chat_msg,
                    R.id.rl_bottom_input_block,
                    R.id.bottom_operate_bar,
                    R.id.rich_gift_show_view,
                    R.id.custom_gift_show_view,
                    R.id.combo_gift_animation_top,
                    R.id.combo_gift_animation_bottom,
                    R.id.sv_hot_word, R.id.tag_hot_word);

            // Gets the three business ids, which in portrait go to BusinessActPlugin; no
            // BusinessActPlugin is added here.
            addPlugin(CooperateWaterMarkPlugin.class,
                    R.id.cooperate_water_mark,
                    R.id.oper_act_view,
                    R.id.oper_act_view_left,
                    R.id.business_view,
                    R.id.business_base_view,
                    R.id.business_image);

            // btn_share is also in LandscapeCleanPlugin's list.
            addPlugin(LandscapeSharePlugin.class, R.id.btn_share);
            // switch_landscape_stream_btn is also given to LandScapePlugin and
            // LandscapeCleanPlugin.
            addPlugin(LandscapeResolutionPlugin.class, R.id.switch_landscape_stream_btn);
            // Added without ids in both orientations.
            addPlugin(VideoResolutionPlugin.class);
            // danmaku_controler is shared with LandScapePlugin and LandscapeCleanPlugin.
            addPlugin(DanmakuPlugin.class,
                    R.id.danmaku_container,
                    R.id.danmaku_controler,
                    R.id.danmaku_show_dot
            );

            // Receives 18 ids covering the landscape controls, gift views, anchor info, share,
            // input, hot-word, danmaku and business views.
            addPlugin(LandscapeCleanPlugin.class,
                    R.id.all_ctrl_container,
                    R.id.show_screen,
                    R.id.exit_landscape,
                    R.id.landscape_exit_room_button,
                    R.id.live_full_screen,
                    R.id.custom_gift_show_view,
                    R.id.rich_gift_show_view,
                    R.id.anchor_info,
                    R.id.live_anchorid_view,
                    R.id.oper_act_view,
                    R.id.oper_act_view_left,
                    R.id.switch_landscape_stream_btn,
                    R.id.btn_share,
                    R.id.rl_bottom_input_block,
                    R.id.sv_hot_word,
                    R.id.danmaku_controler,
                    R.id.danmaku_parent,
                    R.id.business_view);
        } else {
            // Portrait rebuilds everything by calling the four stages in sequence: services, then
            // startup, enter-room and after-video plugins.
            initServices();
            initBizPlugin();
            initBizPluginAfterEnterRoom();
            initBizPluginAfterVideo();
        }
    }
}
