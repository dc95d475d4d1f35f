/*
 * Configures the official 24-hour room by telling the base bootstrap which services and plugins to
 * add, and which view ids each plugin receives. initBizPlugin adds the services and the first
 * three plugins. initBizPluginAfterEnterRoom adds the feature plugins. initServices,
 * loadPluginByOrientation and initBizPluginAfterVideo add nothing. getRoomViewConfig names the
 * content layout for the room, and getRoomReportRes2 returns a fixed value. The base class decides
 * when each hook runs.
 */
package com.tencent.extroom.official_24hours_live.room.uiconfig;

import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.room.bizplugin.anchorinfo.OfficalRoomAnchorInfoPlugin;
import com.tencent.extroom.official_24hours_live.room.bizplugin.countdownplugin.CountDownPlugin;
import com.tencent.extroom.official_24hours_live.room.bizplugin.cutscenesplugin.CutsenesPlugin;
import com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin.OfficialOperatorPlugin;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.ProgramListPlugin;
import com.tencent.extroom.official_24hours_live.room.bizplugin.proxyplugin.OfficialRoomPlugin;
import com.tencent.extroom.official_24hours_live.room.bizplugin.roomover.OfficalRoomOverPlugin;
import com.tencent.extroom.official_24hours_live.room.bizplugin.roomuserplugin.OfficalRoomUserPlugin;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.roomframework.common.uiplugin.showerrorplugin.ExtShowErrorPlugin;
import com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;
import com.tencent.extroom.roomframework.room.view.RoomViewConfig;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.enterroompeffectplugin.EnterRoomEffectPlugin;
import com.tencent.now.app.room.bizplugin.explicitnowidplugin.ExplicitNowIDPlugin;
import com.tencent.now.app.room.bizplugin.fansgroupplugin.FansGroupPlugin;
import com.tencent.now.app.room.bizplugin.freeflowplugin.FreeFlowPlugin;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftPlugin;
import com.tencent.now.app.room.bizplugin.heartanimationplugin.HeartAnimationPlugin;
import com.tencent.now.app.room.bizplugin.nobilitynotify.NobilityNotifyPlugin;
import com.tencent.now.app.room.bizplugin.privilegecontentplugin.PrivilegeContentPlugin;
import com.tencent.now.app.room.bizplugin.roomsuperviseplugin.RoomSupervisePlugin;
import com.tencent.now.app.room.bizplugin.userenterroomlabel.UserEnterRoomLabelPlugin;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.room.serivce.MemberService;

public class OfficialRoomBootstrap extends ExtBaseBootstrap
{
    /**
     * Left empty because the services are added in initBizPlugin instead.
     */
    @Override
    protected void initServices()
    {

    }

    @Override
    protected void initBizPlugin()
    {
        addService(MemberService.class);
        addService(GiftService.class);
        addService(ChatService.class);
        // OfficalRoomOverPlugin and OfficalRoomUserPlugin look up OfficialRoomService through
        // getRoomService in their onEnterRoom. It must therefore be registered before either
        // plugin enters the room.
        addService(OfficialRoomService.class);

        // This plugin gets no view ids. It only reacts to OfficialRoomCmd and calls the logic's
        // play-over dialog.
        addPlugin(OfficalRoomOverPlugin.class);
        // WholeUIPlugin and ExtShowErrorPlugin are both given vedio_pause_bkg, so a change to that
        // view affects both plugins.
        addPlugin(WholeUIPlugin.class, new int[]{R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg, R.id.room_bkg_mask,
                R.id.vedio_pause_bkg, R.id.show_screen});
        addPlugin(ExtShowErrorPlugin.class, new int[]{R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text, R.id.anchor_status_tip});
    }

    /**
     * Does nothing, so the plugin set is the same in landscape and portrait.
     */
    @Override
    protected void loadPluginByOrientation(boolean isLandscape)
    {
    }

    /**
     * Adds no plugins at this stage.
     */
    @Override
    protected void initBizPluginAfterVideo()
    {

    }

    @Override
    protected void initBizPluginAfterEnterRoom()
    {
        // Several views are handed to more than one plugin. lv_chat_msg goes to ChatViewPlugin and
        // GiftPlugin. bottom_operate_bar also goes to OfficialOperatorPlugin. anchor_info goes to
        // FansGroupPlugin and OfficalRoomAnchorInfoPlugin. Editing or removing any of these ids
        // touches every plugin that receives it.
        addPlugin(OfficialRoomPlugin.class, new int[]{R.id.room_background_view, R.id.fl_video_player_new,R.id.focusAnimateView});
        addPlugin(CutsenesPlugin.class, new int[]{R.id.short_video_player_fl, R.id.short_video_player_view, R.id.official_tips});
        addPlugin(FreeFlowPlugin.class, new int[]{R.id.live_flag});
        addPlugin(EnterRoomEffectPlugin.class, new int[]{R.id.enter_room_effect_view});
        addPlugin(NobilityNotifyPlugin.class, new int[]{R.id.falr_notify_smv});
        addPlugin(PrivilegeContentPlugin.class, new int[]{R.id.privilege_block, R.id.privilege_tip});
        addPlugin(HeartAnimationPlugin.class, new int[]{R.id.heart_animation_view});
        addPlugin(UserEnterRoomLabelPlugin.class);

        addPlugin(RoomSupervisePlugin.class);
        // OfficialOperatorPlugin receives the bottom operate bar together with the tip area
        // beneath it.
        addPlugin(OfficialOperatorPlugin.class, new int[]{R.id.bottom_operate_bar, R.id.bottom_tip_area});

        addPlugin(FansGroupPlugin.class, new int[]{R.id.live_fans, R.id.anchor_info});
        addPlugin(OfficalRoomAnchorInfoPlugin.class, new int[]{R.id.anchor_info});
        // OfficalRoomUserPlugin registers its command executor when it enters. Anchor uin updates
        // therefore depend on this plugin being added here, after the official room service has
        // been registered.
        addPlugin(OfficalRoomUserPlugin.class, new int[]{R.id.users_bar});
        addPlugin(ExplicitNowIDPlugin.class, new int[]{R.id.live_anchorid_view});
        addPlugin(ChatViewPlugin.class, new int[]{R.id.bottom_block, R.id.lv_chat_msg, R.id.rl_bottom_input_block, R.id.bottom_operate_bar});
        addPlugin(GiftPlugin.class, new int[]{R.id.rich_gift_show_view, R.id.custom_gift_show_view, R.id.combo_gift_animation_top, R.id.combo_gift_animation_bottom, R.id.lv_chat_msg, R.id.bottom_operate_bar});
        // ProgramListPlugin receives the four program preview title and logo views.
        addPlugin(ProgramListPlugin.class, new int[]{R.id.officialroom_yugao_title_view, R.id.officialroom_yugao_title, R.id.officialroom_yugao_state, R.id.officialroom_yugao_logo_view});

        // CountDownPlugin receives both the countdown views and the preview_view and
        // preview_layout views.
        addPlugin(CountDownPlugin.class, new int[]{R.id.offcialroom_countdown_preview_layout, R.id.officialroom_coutdown_negative,
                R.id.officialroom_coutdown_positive, R.id.preview_view, R.id.preview_layout});
    }

    @Override
    public RoomViewConfig getRoomViewConfig()
    {
        RoomViewConfig extRoomViewConfig = new RoomViewConfig();
        // Sets the content layout for the room to officialroom_ui_layout. The view ids passed to
        // addPlugin above are expected to exist in the room's view.
        extRoomViewConfig.contentLayoutId = R.layout.officialroom_ui_layout;

        return extRoomViewConfig;
    }

    @Override
    public int getRoomReportRes2()
    {
        // Returns the constant 1 whatever the room's state.
        return 1;
    }
}
