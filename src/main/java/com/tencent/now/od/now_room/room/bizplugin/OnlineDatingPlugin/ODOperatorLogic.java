/*
 * Builds the room's bottom operation bar and rebuilds it whenever the user's seat type or the
 * room's game changes. init stores the container and context, then initData registers a seat-type
 * listener that inflates a bar layout and wires the mic, gift, game-menu, share, chat,
 * private-chat and auction controls. The game observer tears these controllers down and runs
 * initData again, and auction callbacks show or hide the gift and lucky-draw entries. The views
 * and controllers are fields shared by every callback, so a view field is null until a bar layout
 * that contains it has been inflated.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.message.IMessageService;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.roommgr.logic.ReEnterRoomEvent;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.logic.auction.AuctionObserver;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.core.report.reporterItems.OperatorLogicItem;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.game.IGameMenuController;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.SeatTypeChangeEvent;
import com.tencent.now.od.logic.game.datingprocess.SeatTypeChangeListener;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.auction.AuctionController;
import com.tencent.now.od.ui.av.MicBtnController;
import com.tencent.now.od.ui.controller.InputBarLuckyDrawIconController;
import com.tencent.now.od.ui.game.GameMenuControllerFactory;
import com.tencent.now.od.ui.gift.GiftController;
import com.tencent.now.od.ui.privatemsg.ODPrivateMsgBtnController;
import com.tencent.now.od.ui.share.ODShareHandle;

import proto.auction.AuctionInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 底部操作栏
 */
public class ODOperatorLogic extends BaseRoomLogic implements View.OnClickListener, AuctionObserver {

  private Logger mLogger = LoggerFactory.getLogger(ODOperatorLogic.class.getSimpleName());
  /**
   * Reports seat-type changes for the current user; initData starts it and unInit and the game
   * observer stop it.
   */
  private SeatTypeChangeEvent seatTypeChangeEvent = new SeatTypeChangeEvent();

  private Context activityContext;
  private ViewGroup viewGroup;
  private GiftController giftController = new GiftController();
  private MicBtnController micBtnController = new MicBtnController();
  private ODPrivateMsgBtnController privateMsgBtnController = new ODPrivateMsgBtnController();
  private IGameMenuController gameMenuController;

  private boolean mIsAnchor = false;// 是否主播

  // 豪华幸运抽奖
  private InputBarLuckyDrawIconController mLuckyDrawIconController =
      new InputBarLuckyDrawIconController();

  private View luckyDrawLayout;

  private View giftLayout;

  // 竞拍
  private AuctionController auctionController = new AuctionController();

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    // The local variable shadows the field on purpose; the field is assigned at once afterwards,
    // because initData's listener reads it.
    ViewGroup viewGroup = (ViewGroup) getViewById(R.id.bottom_operate_bar);

    // Both fields must be set before initData, since the seat-type listener uses them to inflate
    // and search the bar.
    this.activityContext = context;
    this.viewGroup = viewGroup;
    initData();

    mLuckyDrawIconController.updateStateFromServer();

    // The manager holds observers by weak reference, so the mGameObserver field is what keeps this
    // observer reachable while the logic lives.
    GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);

    // The auction manager is initialised before this logic subscribes to its pushes.
    AuctionManager.getAuctionManager().init();
    AuctionManager.getAuctionManager().getObManager().addObserverHoldByWeakReference(this);

    mEventor.addOnEvent(new OnEvent<ReEnterRoomEvent>() {
      @Override
      public void onRecv(ReEnterRoomEvent event) {
        // The event was started with the account uid in initData; after re-entering the room it is
        // pointed at ODCore's current self id.
        if (seatTypeChangeEvent != null) {
          seatTypeChangeEvent.setUid(ODCore.getSelfUserId());
        }
      }
    });
  }

  private void initData() {
    IVipSeatList datingList = ODRoom.getIODRoom().getGame().getDatingList();
    seatTypeChangeEvent.init(datingList, AppRuntime.getAccount().getUid()
        , new SeatTypeChangeListener() {
      @Override
      public void onSeatTypeChange(int previousType,
          int seatType) {
        // A previousType of -1 means nothing was inflated before; otherwise the old bar is
        // removed, since inflate with attachToRoot true appends and would stack a second bar.
        if (previousType != -1) {
          viewGroup.removeAllViews();
          micBtnController.unInit();
        }

        // Any menu controller from the previous layout is destroyed before a new one may be
        // created below.
        releaseGameController();
        int layout;
        switch (seatType) {
          // Seat types 1 and 2 share the vip layout, which adds a mic button and a game menu to
          // what the visitor bar has.
          case 1:
          case 2:
            layout = R.layout.biz_od_ui_bottom_operate_bar_vip;
            LayoutInflater.from(activityContext).inflate(layout, viewGroup, true);

            MicBtnController.MicBtnConfig config = new MicBtnController.MicBtnConfig();
            config.openResId = R.drawable.biz_od_ui_vip_mic_open;
            config.closeResId = R.drawable.biz_od_ui_vip_mic_close;
            config.disableResId = R.drawable.biz_od_ui_vip_mic_disable;
            micBtnController.init(viewGroup.findViewById(R.id.btn_mic), config, false);

            micBtnController.onMyInVipSeat();

            giftLayout = viewGroup.findViewById(R.id.btn_gift);
            giftController.init(getActivityContext(), giftLayout, 0);

            ViewGroup menuContainer = (ViewGroup) viewGroup
                .findViewById(R.id.biz_od_ui_choose_lover);

            gameMenuController = GameMenuControllerFactory.getGameMenuController(ODRoom
                .getIODRoom().getGame());
            // The factory can return null for a game, and then the menu container stays empty.
            if (gameMenuController != null) {
              View tempGameMenuView = gameMenuController
                  .getMenuView(menuContainer.getContext());
              menuContainer.addView(tempGameMenuView);
            }

            mIsAnchor = false;
            closeAccompany();

            View shareBtn = viewGroup.findViewById(R.id.btn_share);
            shareBtn.setOnClickListener(ODOperatorLogic.this);
            // 豪华幸运抽奖入口
            luckyDrawLayout = viewGroup.findViewById(R.id.luckyDrawIconLayout);
            mLuckyDrawIconController.setLuckyDrawLayout(luckyDrawLayout);
            break;

          // Type 3 returns before the chat, private-chat and auction wiring after the switch, so
          // none of those is done for it.
          case 3:
            if (mLogger.isInfoEnabled()) {
              mLogger.info("结合版无法使用主持人功能");
            }
            return;
          default:
            // giftLayout is reassigned here to the gift button of the visitor bar.
            layout = R.layout.biz_od_ui_bottom_operate_bar_visitor;
            LayoutInflater.from(activityContext).inflate(layout, viewGroup, true);

            giftLayout = viewGroup.findViewById(R.id.btn_gift);
            giftController.init(getActivityContext(), giftLayout, 0);

            mIsAnchor = false;
            closeAccompany();

            View share = viewGroup.findViewById(R.id.btn_share);
            share.setOnClickListener(ODOperatorLogic.this);

            luckyDrawLayout = viewGroup.findViewById(R.id.luckyDrawIconLayout);
            mLuckyDrawIconController.setLuckyDrawLayout(luckyDrawLayout);
            break;
        }

        // Reached by types 1, 2 and the default; each layout they inflate is expected to contain
        // btn_chat.
        viewGroup.findViewById(R.id.btn_chat).setOnClickListener(ODOperatorLogic.this);

        // 初始化私聊按钮控制器
        privateMsgBtnController.init((ViewGroup) viewGroup.findViewById(R.id.btn_private_chat));
        View privateMessageBtn = viewGroup.findViewById(R.id.btn_private_chat);
        if (privateMessageBtn != null) {
          privateMessageBtn.setOnClickListener(ODOperatorLogic.this);
        }

        // The auction controller gets the auction button of the newly inflated bar, which may be
        // null if the layout lacks one.
        auctionController.onSeatChanged(viewGroup.findViewById(R.id.btn_auction));
      }
    });
    // Runs each time initData runs, including after a game change, not only once per init.
    initAuction();
  }

  //初始化拍卖
  private void initAuction() {

    // The decor view is inflated only when the auction container exists, and the container is
    // emptied first so repeated calls do not duplicate it.
    FrameLayout auctLayout = (FrameLayout) getViewById(R.id.od_auction_ll);
    // Looks up the button in whatever bar layout viewGroup holds at this moment.
    View auctBtn = viewGroup.findViewById(R.id.btn_auction);
    if (auctLayout != null) {
      auctLayout.removeAllViews();
      LayoutInflater.from(getActivityContext())
          .inflate(R.layout.biz_od_ui_auction_decor_view, auctLayout, true);
    }

    auctionController.init(getFragmentManager(), auctLayout, auctBtn);
  }

  @Override
  public void unInit() {
    // Teardown mirrors init: the seat-type event is stopped so no further layout callbacks arrive,
    // and both observers are removed.
    super.unInit();
    releaseGameController();

    giftController.uinit();
    seatTypeChangeEvent.uinit();
    micBtnController.unInit();
    privateMsgBtnController.unInit();

    GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
    AuctionManager.getAuctionManager().getObManager()
        .removeObserverHoldByWeakReference(this);

    auctionController.unInit();
  }

  @Override
  public void onClick(View v) {
    // Chat is checked against phone certification; when an activity is on top and chat is
    // forbidden, a warning is shown and neither the event nor the bottom-operate report is sent.
    if (v.getId() == R.id.btn_chat) {
      buttonClickReport(1);
      // 实名认证
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();
      if (activity != null && RuntimeCenter.getComponent(PhoneCertificationMgr.class)
          .isForbidden()) {
        RuntimeCenter.getComponent(PhoneCertificationMgr.class)
            .showAlertWarning(activity, PhoneCertificationText.CHAT_TEXT, 1);
        return;
      }

      // Posting OperatorEvent with 0 asks the listener of that event to open chat input.
      EventCenter.post(new OperatorEvent(0));
      NowODDataReporter
          .reportBottomOperate(new OperatorLogicItem(0, mIsAnchor));
    } else if (v.getId() == R.id.btn_share) {
      buttonClickReport(3);
      ODShareHandle.showShareDialog(getActivity());
      NowODDataReporter
          .reportBottomOperate(new OperatorLogicItem(4, mIsAnchor));
    } else if (v.getId() == R.id.btn_more) {

    } else if (v.getId() == R.id.btn_private_chat) {
      // Private chat opens the message fragment as a dialog on the support fragment manager.
      buttonClickReport(2);
      IMessageService messageService = Falco.getService(IMessageService.class);
      messageService.showMessageFragmentAsDialog(getSupportFragmentManager(), null);
    }
  }

  /**
   * 点击事件上报
   */
  private void buttonClickReport(int action) {
    // Builds a beacon click report with host id, room id and room source as named params and the
    // action code in int1; chat sends 1, private chat 2 and share 3.
    Param param = new Param();
    param.namedParam.anchorId(StageHelper.getHostId());
    param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
    param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
    param.intParam.int1(action);
    Falco.getService(IBeaconService.class).report("room", "room_button", "click", param);
  }


  /**
   * The field is cleared after onDestroy, so calling this twice destroys the controller only once.
   */
  private void releaseGameController() {
    if (gameMenuController != null) {
      gameMenuController.onDestroy();
      gameMenuController = null;
    }
  }

  // 关闭伴奏
  private void closeAccompany() {
  }


  /**
   * On a game switch, the seat event and the gift, mic and private-message controllers are
   * released first, then initData restarts them for the new game.
   */
  private IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver() {
    @Override
    public void onGameChange(int oldType, int newType) {
      if (seatTypeChangeEvent != null) {
        seatTypeChangeEvent.uinit();
      }
      giftController.uinit();
      micBtnController.unInit();
      privateMsgBtnController.unInit();
      closeAccompany();
      initData();
    }
  };

  // 拍卖变化
  @Override
  public void onAuctionInfoPush(AuctionInfo info) {
    // Gift and lucky-draw entries follow canSendGift on every push; the null checks cover the time
    // before any bar layout, or a type-3 seat, has set these fields.
    boolean canSendGift = AuctionManager.getAuctionManager().canSendGift();
    if (!canSendGift) {
      if (giftLayout != null) {
        giftLayout.setVisibility(View.GONE);
      }
      if (luckyDrawLayout != null) {
        luckyDrawLayout.setVisibility(View.GONE);
      }
    } else {
      if (giftLayout != null) {
        giftLayout.setVisibility(View.VISIBLE);
      }
      if (luckyDrawLayout != null) {
        luckyDrawLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onAuctionCountDown(long l, long l1) {
    long countTime = l1; //倒计时的剩余时间
    if (countTime <= 0) {
      if (giftLayout != null) {
        giftLayout.setVisibility(View.VISIBLE);
      }
      if (luckyDrawLayout != null) {
        luckyDrawLayout.setVisibility(View.VISIBLE);
      }
    }
  }
}
