/*
 * Builds the online dating room from services and UI plugins, and wraps the dating-room entry
 * around the base room lifecycle. init sets up the AV manager and reporting, and adds game plugins
 * if a game already exists. It also watches GameManager, so a created or switched game adds and
 * removes the matching plugin set. onEnterRoom subscribes to call events, registers a room
 * observer and enters the OD room; that observer later completes or fails the base enter-room.
 * onExitRoom and destroy undo these registrations, and losing audio focus takes the user off
 * stage.
 */
package com.tencent.now.od.now_room.room.pluginconfig;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.avreportinfomanage.CommonReporter;
import com.tencent.beacon.IBeaconService;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;
import com.tencent.extroom.roomframework.room.view.RoomViewConfig;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoPlugin;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.enterroompeffectplugin.EnterRoomEffectPlugin;
import com.tencent.now.app.room.bizplugin.fansgroupplugin.FansGroupPlugin;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftPlugin;
import com.tencent.now.app.room.bizplugin.nobilitynotify.NobilityNotifyPlugin;
import com.tencent.now.app.room.bizplugin.roomsuperviseplugin.RoomSupervisePlugin;
import com.tencent.now.app.room.bizplugin.roomuserplugin.RoomUserPlugin;
import com.tencent.now.app.room.bizplugin.userenterroomlabel.UserEnterRoomLabelPlugin;
import com.tencent.now.app.room.framework.BaseHelper;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.room.framework.RoomPluginConfig;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.room.serivce.MemberService;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.core.av.DeviceRequestAVController;
import com.tencent.now.od.logic.core.av.impl.ODAVHeartBeatMonitor;
import com.tencent.now.od.logic.core.av.impl.ODAVReconnectHelper;
import com.tencent.now.od.logic.core.av.impl.ODExtInfoProvider;
import com.tencent.now.od.logic.core.av.impl.ODMicAndCameraStatusReporter;
import com.tencent.now.od.logic.core.av.impl.ODUserInfoProvider;
import com.tencent.now.od.logic.core.av.impl.ODVideoSizeConfigProvider;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.utils.ODAVUploadConfig;
import com.tencent.now.od.now_room.R;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.DatingGamePlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.FmGamePlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.MeleeGamePlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODAVPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODAVStateTipsPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODActWidgetPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODAnchorHourRankPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODExitRoomPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODExplicitNowIDPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODGiftPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODLoveDanmakuPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODMessagePlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODOperatingActivitiesNotificationPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODOperatorPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODRoomClickPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODRoomExitListenerPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODRoomNoticePlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODRoomUserCountPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODShowErrorPlugin;
import com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin.ODTopWealthSeatPlugin;
import com.tencent.now.od.ui.ODRoomViewConfig;

import java.lang.reflect.Method;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加载
 */
public class DatingRoomPluginBootstrap extends ExtBaseBootstrap {
  private static final Logger mLogger = LoggerFactory.getLogger(DatingRoomPluginBootstrap.class);
  /**
   * Context from init, used later in onEnterRoom to reach the application context for
   * ILiveRoomManager.
   */
  private Context mContext;

  private static final boolean USE_TestILiveRoomManager = false;

  /**
   * Completes the base enter-room when the room state reads 2, or reports a join failure with code
   * 999 when another state arrives with a non-null reason. Any other state with a null reason is
   * ignored, and the observer stays registered. Both outcomes unregister the observer, so it acts
   * at most once per enter. Calling DatingRoomPluginBootstrap.super skips this class's overrides,
   * so the failure path does not pass 999 on to onEnterNowBizRoomResult.
   */
  private IODRoom.IODRoomObserver mODRoomObserver = new IODRoom.IODRoomObserver() {
    @Override
    public void onStateChange(int newState, IODRoom.Reason reason) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("ODRoomObserver onStateChange newState=={} reason=={}", newState, reason);
      }

      // The state is read back from the room itself rather than taken from newState.
      if (ODRoom.getIODRoom().getState() == 2) {
        Falco.getService(IBeaconService.class).monitor("34557049");
        DatingRoomPluginBootstrap.super.onEnterRoom();
        ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(this);
      } else if (reason != null) {
        Falco.getService(IBeaconService.class).monitor("34557050");
        DatingRoomPluginBootstrap.super.onJoinRoomFail(999, "交友房间进房失败",
            "交友房间进房失败", "交友房间进房失败");
        ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(this);
      }
    }
  };

  /**
   * Registered at the end of init and removed in destroy; handles games created or switched after
   * init.
   */
  IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver() {
    @Override
    public void onGameCreate(int gameid) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("onGameCreate gameid:{}", gameid);
      }
      // Takes the id from the room's current game rather than the gameid argument, and passes
      // enterroom=true, the same as init does for a game present at creation; the operator plugin
      // is added here too.
      addGamePlugin(ODRoom.getIODRoom().getGame().getGameId(), true);
      //add order
      addPlugin(ODOperatorPlugin.class,
        RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,
        R.id.bottom_operate_bar, R.id.bottom_tip_area, R.id.music_control_view,
        R.id.od_auction_ll);
    }

    @Override
    public void onGameChange(int oldGameId, int newGameId) {
      if (mLogger.isInfoEnabled()) {
        mLogger
            .info("onGameChanged oldGameId {} newGameId {}", oldGameId, newGameId);
      }
      // Before the plugins swap, every DialogFragment of the top activity is dismissed.
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();

      if (mLogger.isDebugEnabled()) {
        mLogger.debug("dismiss all dialogFragment");
      }
      // getFragments is looked up by reflection on the activity's runtime class. Any failure there
      // is rethrown as RuntimeException, so the plugin swap below does not happen.
      try {
        Method method = activity.getClass().getMethod("getFragments");
        List<Fragment> list = (List<Fragment>) method.invoke(activity);
        // A null or empty list dismisses nothing, and the swap still goes ahead.
        if (list != null && list.size() > 0) {
          for (Fragment fragment : list) {
            if (fragment instanceof DialogFragment) {
              final DialogFragment dialogFragment = (DialogFragment) fragment;
              dialogFragment.dismissAllowingStateLoss();
            }
          }
        }
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      // Removal must come first: games 0 and 1 share ODTopWealthSeatPlugin, so switching from 0 to
      // 1 deletes it and then adds it again, whereas the reverse order would delete the fresh one.
      // The new set uses the create init order (enterroom=false).
      deleteGamePlugin(oldGameId);
      addGamePlugin(newGameId, false);
    }
  };

  /**
   * The gift message type is the game id plus one, e.g. game 3 gives 4; deleteGamePlugin sets it
   * back to 0, which no non-negative game id maps to.
   */
  private int gameIdToGiftMsgType(int gameId) {
    return gameId + 1;
  }

  /**
   * Adds the plugin set for one game id: ids 0, 1 and 3 each get their own game plugin plus
   * extras, and any other id gets only the shared click, AV-tips and hour-rank plugins. enterroom
   * picks the ENTERROOM order over CREATE for the plugins that take an order.
   */
  private void addGamePlugin(int gameid, boolean enterroom) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("addGamePlugin");
    }
    mRoomContext.odGameGiftMsgType = gameIdToGiftMsgType(gameid);

    // Game 0 is the only id that adds the operating-activities notification plugin.
    if (gameid == 0) {
      addPlugin(DatingGamePlugin.class, R.id.gameUIContainer, R.id.lv_chat_msg,
          R.id.privilege_block);
      RoomPluginConfig.PLUGIN_INIT_ORDER pluginInitOrder = enterroom ?
          RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM
          : RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE;
      addPlugin(ODTopWealthSeatPlugin.class, pluginInitOrder, R.id.topWealthLayout);

      addPlugin(ODOperatingActivitiesNotificationPlugin.class, R.id.notification_container,
          R.id.notification_text);
    } else if (gameid == 1) {
      addPlugin(MeleeGamePlugin.class, R.id.gameUIContainer, R.id.lv_chat_msg,
          R.id.privilege_block);
      RoomPluginConfig.PLUGIN_INIT_ORDER pluginInitOrder = enterroom ?
          RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM
          : RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE;
      addPlugin(ODTopWealthSeatPlugin.class, pluginInitOrder, R.id.topWealthLayout);
    } else if (gameid == 3) { //fm
      // The fm branch (id 3) adds the room notice plugin before FmGamePlugin and has no
      // wealth-seat plugin.
      addPlugin(ODRoomNoticePlugin.class, R.id.room_notice);
      addPlugin(FmGamePlugin.class, R.id.gameUIContainer, R.id.lv_chat_msg,
          R.id.privilege_block);
    }
    // Added for every id, including unknown ones.
    addPlugin(ODRoomClickPlugin.class, R.id.gameUIContainer, R.id.chatting_click_area,
        R.id.clickRegionView, R.id.seatViewNo8, R.id.seatViewNo6);
    RoomPluginConfig.PLUGIN_INIT_ORDER pluginInitOrder = enterroom ?
        RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM
        : RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE;

    addPlugin(ODAVStateTipsPlugin.class, pluginInitOrder);

    pluginInitOrder = enterroom ?
        RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM
        : RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE;

    addPlugin(ODAnchorHourRankPlugin.class, pluginInitOrder, R.id.anchorHourRankLayout);

  }

  /**
   * Mirrors addGamePlugin for the given id and clears the gift message type; the shared hour-rank,
   * AV-tips and click plugins are removed whatever the id.
   */
  private void deleteGamePlugin(int gameid) {
    mRoomContext.odGameGiftMsgType = 0;
    if (gameid == 0) {
      deletePlugin(DatingGamePlugin.class);
      deletePlugin(ODTopWealthSeatPlugin.class);
      deletePlugin(ODOperatingActivitiesNotificationPlugin.class);
    } else if (gameid == 1) {
      deletePlugin(MeleeGamePlugin.class);
      deletePlugin(ODTopWealthSeatPlugin.class);
    } else if (gameid == 3) { //fm
      deletePlugin(FmGamePlugin.class);
      deletePlugin(ODRoomNoticePlugin.class);
    }

    deletePlugin(ODAnchorHourRankPlugin.class);

    deletePlugin(ODAVStateTipsPlugin.class);
    deletePlugin(ODRoomClickPlugin.class);
  }

  /**
   * Member, gift and chat services, added when initBizPlugin calls this at its end.
   */
  @Override
  protected void initServices() {
    this.addService(MemberService.class);
    this.addService(GiftService.class);
    this.addService(ChatService.class);
  }

  /**
   * Plugins needed before any game exists: whole-room UI, error display, exit handling and click
   * handling. Game-specific plugins come from addGamePlugin, and the rest wait for
   * initBizPluginAfterEnterRoom.
   */
  @Override
  protected void initBizPlugin() {
    addPlugin(WholeUIPlugin.class,
        R.id.all_ctrl_container, R.id.top_block,
        R.id.room_bkg, R.id.room_bkg_mask,
        R.id.vedio_pause_bkg,
        R.id.show_screen, R.id.music_control_view,
        R.id.music_setting_view, com.tencent.room.R.id.k_accompany_space,
        R.id.close_stay);

    addPlugin(ODShowErrorPlugin.class,
        R.id.loading_ani, R.id.vedio_pause_bkg,
        R.id.video_status_text,
        R.id.anchor_status_tip);

    addPlugin(ODExitRoomPlugin.class);

    addPlugin(ODRoomClickPlugin.class, R.id.gameUIContainer, R.id.chatting_click_area,
        R.id.clickRegionView, R.id.seatViewNo8, R.id.seatViewNo6);

    addPlugin(ODRoomExitListenerPlugin.class);
    initServices();
  }

  @Override
  public void init(Context context, View root, RoomContext roomContext,
      ILiveRoomFragmentSupport roomFragmentSupport, BaseHelper baseHelper) {
    super.init(context, root, roomContext, roomFragmentSupport, baseHelper);
    if (mLogger.isInfoEnabled()) {
      mLogger.info("init");
    }
    //uid用在logp0
    LogP0.setSelfUid(String.valueOf(AppRuntime.getAccount().getUid()));

    if (mLogger.isDebugEnabled()) {
      mLogger.debug("init 添加ODRoomObserver");
    }
    mContext = context;

    // Creates the AV room manager with the account uid as a string and the OD providers.
    // onEnterRoom calls init on it only when AV upload is supported, and destroy calls unInit.
    ILiveRoomManager.initInstance(
        context,
        Long.toString(AppRuntime.getAccount().getUid()),
        new ODUserInfoProvider(),
        new ODVideoSizeConfigProvider(),
        new ODMicAndCameraStatusReporter(),
        new ODAVReconnectHelper(),
        new ODAVHeartBeatMonitor(),
        new ODExtInfoProvider());

    ILiveRoomManager.getInstance().setParentChannel(Component.getChannel(true));

    // A reporter setup failure is only printed, and init carries on.
    try {
      AVReporterAgent.initReportAgent(new CommonReporter());
    } catch (AVReporterException e) {
      e.printStackTrace();
    }

    // If the game already exists when the room is created, the game plugins and the operator
    // plugin are added now with the enter-room order; otherwise mGameObserver.onGameCreate adds
    // them later. If the flag is set but the game is null, init logs an error and adds only the
    // operator plugin.
    if (ODRoom.getIODRoom().isGameOnCreate()) {
      IGame game = ODRoom.getIODRoom().getGame();
      if (game != null) {
        addGamePlugin(game.getGameId(), true);
      } else {
        mLogger.error("game created, but game is null");
      }
      //add order, 无论有无游戏都设置
      addPlugin(ODOperatorPlugin.class,
        RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,
        R.id.bottom_operate_bar, R.id.bottom_tip_area, R.id.music_control_view,
        R.id.od_auction_ll);
    }
    // Registered last, after the initial game plugins are in place.
    GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);
  }

  /**
   * Runs the base destroy, then releases the AV manager and stops watching games; the room
   * observer is removed by onExitRoom or by itself.
   */
  @Override
  public void destroy() {
    super.destroy();
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("destroy 移除ODRoomObserver");
    }
    ILiveRoomManager.getInstance().unInit();
    GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
  }

  /**
   * Starts the OD room entry instead of calling the base onEnterRoom; the base enter completes
   * later through mODRoomObserver.
   */
  @Override
  public void onEnterRoom() {
    // The AV manager is set up here only when AV upload is supported; otherwise
    // initBizPluginAfterEnterRoom adds ODAVPlugin.
    if (ODAVUploadConfig.isSupportAVUp()) {
      ILiveRoomManager.getInstance().init(mContext.getApplicationContext());
    }
    //订阅音视频来电话mPhoneEventSubscriber.onEvent
    NotificationCenter.defaultCenter().subscriber(VideoBroadcastEvent.class, mPhoneEventSubscriber);

    long mainRoomId = mRoomContext.getMainRoomId();
    byte[] mRoomSig = mRoomContext.mRoomContextNew.mAVInfo.mRoomSig;

    // The observer is registered before enter, so a state change raised during enter is not
    // missed.
    IODRoom.IODRoomObserver ODRoomObserver = mODRoomObserver;
    ODRoom.getIODRoom().getObManager()
        .addObserverHoldByWeakReference(ODRoomObserver);
    // The request carries the account uid, the anchor uin, four RTMP URLs, the main and sub room
    // ids, the room signature, the switch-room flag and the content type; the two nulls, false and
    // the empty Bundle are passed as they are.
    ODRoom.getIODRoom().enter(new RequestKey(
            AppRuntime.getAccount().getUid(),
            mRoomContext.mRoomContextNew.mAnchorInfo.uin,
            mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url,
            mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url_high,
            mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url_low,
            mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url_lowest,
            mainRoomId,
            mRoomContext.mRoomContextNew.mSubRoomId,
            mRoomContext.mRoomContextNew.mAVInfo.mRoomSig,
            null,
            false,
            mRoomContext.mRoomContextNew.mIsSwitchRoom,
            null,
            mRoomContext.mRoomContextNew.mAVInfo.mContentType,
            new Bundle()
        )
    );
    // Reports result 0 right after the enter call; onJoinRoomFail reports the framework's error
    // code the same way.
    ODRoom.getIODRoom().onEnterNowBizRoomResult(0);
  }

  /**
   * Unregisters the room observer before exiting, so the exit cannot trigger the enter callbacks.
   * It then leaves the OD room with the main room id narrowed to int, stops listening for call
   * events and runs the base exit last.
   */
  @Override
  public void onExitRoom() {
    ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mODRoomObserver);
    ODRoom.getIODRoom().exit((int) mRoomContext.getMainRoomId());
    //取消订阅音视频来电话
    NotificationCenter.defaultCenter().unsubscribe(VideoBroadcastEvent.class, mPhoneEventSubscriber);
    super.onExitRoom();
  }

  /**
   * Passes the framework's join failure code on to the OD room; the observer's own 999 failure
   * calls super directly and never reaches here.
   */
  @Override
  public void onJoinRoomFail(int errorCode, String closeTitle, String closeContent,
      String errContent) {
    super.onJoinRoomFail(errorCode, closeTitle, closeContent, errContent);
    ODRoom.getIODRoom().onEnterNowBizRoomResult(errorCode);
  }

  /**
   * Runs only when the room has a game; with none, no chat, gift, user, AV or activity plugins are
   * added.
   */
  @Override
  protected void initBizPluginAfterEnterRoom() {
    if (ODRoom.getIODRoom().getGame() == null) {
      return;
    }
    addPlugin(GiftPlugin.class,
        R.id.rich_gift_show_view, R.id.custom_gift_show_view,
        R.id.combo_gift_animation_top, R.id.combo_gift_animation_bottom,
        R.id.lv_chat_msg, R.id.bottom_operate_bar);

    addPlugin(RoomUserPlugin.class, R.id.users_bar);

    addPlugin(ChatViewPlugin.class, R.id.od_damaku_select_root, R.id.lv_chat_msg,
        R.id.rl_bottom_input_block, R.id.bottom_operate_bar);

    addPlugin(AnchorInfoPlugin.class, R.id.anchor_info);

    addPlugin(RoomSupervisePlugin.class);

    addPlugin(ODMessagePlugin.class);
    addPlugin(ODExplicitNowIDPlugin.class, R.id.live_anchorid_view);
    addPlugin(EnterRoomEffectPlugin.class, R.id.enter_room_effect_view, R.id.privilege_block);
    addPlugin(NobilityNotifyPlugin.class, R.id.falr_notify_smv);
    addPlugin(UserEnterRoomLabelPlugin.class);
    //运营活动
    addPlugin(ODActWidgetPlugin.class, R.id.oper_act_view_bottom,
        R.id.oper_act_view_left,
        R.id.business_view_bottom,
        R.id.business_base_view,
        R.id.business_image,
        R.id.lv_chat_msg);

    addPlugin(ODGiftPlugin.class, R.id.combo_gift_animation_top, R.id.combo_gift_animation_bottom);
    addPlugin(FansGroupPlugin.class, R.id.live_fans, R.id.anchor_info);

    // ODAVPlugin handles AV only when AV upload is off; when it is on, onEnterRoom initialises
    // ILiveRoomManager instead.
    if (!ODAVUploadConfig.isSupportAVUp()) {
      addPlugin(ODAVPlugin.class);
    }
    addPlugin(ODLoveDanmakuPlugin.class, R.id.dnobility_anmaku_container,
        R.id.nobility_danmaku_parent, R.id.lv_chat_msg);
    //房间人数更新服务
    addPlugin(ODRoomUserCountPlugin.class);
  }

  /**
   * Nothing further is added once video starts, and orientation changes load no plugins.
   */
  @Override
  protected void initBizPluginAfterVideo() {

  }

  @Override
  protected void loadPluginByOrientation(boolean isLandscape) {

  }

  @Override
  public RoomViewConfig getRoomViewConfig() {
    return new ODRoomViewConfig();
  }

  /**
   * Reports the entry referer and the current game id, falling back to 0 when the room or its game
   * is null.
   */
  @Override
  public void reportSpecialEnterRoom() {
    super.reportSpecialEnterRoom();
    int gameid = 0;
    if (ODRoom.getIODRoom() != null && ODRoom.getIODRoom().getGame() != null) {
      gameid = ODRoom.getIODRoom().getGame().getGameId();
    }
    new ReportTask().setModule("od_video").setAction("source")
      .addKeyValue("obj1", mRoomContext.mRoomInitArgs.getEnterRoomReferer())
      .addKeyValue("source", gameid)
      .send();
  }

  @Override
  public int getRoomReportRes2() {
    return 0;
  }

  /**
   * Losing audio focus takes the user off stage when a dating list exists; regaining focus changes
   * nothing here.
   */
  @Override
  public void onAudioFocusChange(boolean getFocusable) {
    super.onAudioFocusChange(getFocusable);
    if (!getFocusable && ODRoom.getIODRoom().getDatingList() != null) {
      //失去音频焦点时下麦
      ODRoom.getIODRoom().getDatingList().setOffStage(null);
    }
  }

  /**
   * Subscribed in onEnterRoom and unsubscribed in onExitRoom. operType -103 (logged as
   * CALLIN_VIDEOEND) marks the AV controller as calling, -104 (logged as CALLOFF_VIDEOSTART)
   * clears it, and every other operType is ignored.
   */
  private Subscriber<VideoBroadcastEvent> mPhoneEventSubscriber = new
      Subscriber<VideoBroadcastEvent>() {
        @Override
        public void onEvent(VideoBroadcastEvent event) {
          //来电话静音, 挂断静音恢复
          if (event.operType == -103) {
            if (mLogger.isInfoEnabled()) {
              mLogger.info("onEvent,VideoBroadcastEvent.CALLIN_VIDEOEND");
            }
            DeviceRequestAVController.getInstance().setCalling(true);
          } else if (event.operType == -104) {
            if (mLogger.isInfoEnabled()) {
              mLogger.info("onEvent,VideoBroadcastEvent.CALLOFF_VIDEOSTART");
            }
            DeviceRequestAVController.getInstance().setCalling(false);
          }
        }
      };
}
