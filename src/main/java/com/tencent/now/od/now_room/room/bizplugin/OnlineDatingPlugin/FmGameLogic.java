/*
 * Room logic for the voice (FM) game. init() replaces the contents of gameUIContainer with the FM
 * layout and resizes the chat list and privilege block. It then builds the host-seat, link-mic
 * entry, link-mic seats, toast and background controllers from the room's FmGame at once, without
 * waiting for a readiness signal. The same keyboard heuristic as in the dating logic watches the
 * Activity's content view and switches the FM layout's top padding. unInit() stops or destroys
 * each controller that exists and removes the layout listener.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.CommonVipSeatList;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.ICommonVipSeat;
import com.tencent.now.od.logic.game.fmgame.FmGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.controller.FmGameBackgroundController;
import com.tencent.now.od.ui.controller.FmStageHostSeatController;
import com.tencent.now.od.ui.game.LinkMicListEntryController;
import com.tencent.now.od.ui.game.LinkMicSeatsController;
import com.tencent.now.od.ui.game.LinkMicToastController;
import com.tencent.now.od.ui.widget.FmStageHostSeatView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 声音玩法的游戏插件
 */
public class FmGameLogic extends BaseRoomLogic {
  private Logger mLogger = LoggerFactory.getLogger(FmGameLogic.class.getSimpleName());
  private View mGameRootLayout;
  private FmGameBackgroundController mGameBackgroundController;
  private View mBackgroundView;
  private FmStageHostSeatController mSeatController;
  private LinkMicListEntryController mLinkMicListEntryController; // 上麦入口布局控制器
  private View mContentLayout; // 布局
  private LinkMicSeatsController mLinkMicSeatsController; // 上麦的麦位管理器
  private LinkMicToastController mLinkMicToastController;
  private int mRootLayoutPaddingTop;
  private int mRootLayoutPaddingTopWhenSoftKeyboardShow;
  private int ScreenHeight;

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    // Screen height in pixels; the listener compares the content view's visible bottom against it.
    ScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
    mRootLayoutPaddingTop = context.getResources().getDimensionPixelOffset(R.dimen.biz_od_ui_fm_game_layout_top_padding);
    mRootLayoutPaddingTopWhenSoftKeyboardShow = context.getResources().getDimensionPixelOffset(R.dimen.biz_od_ui_fm_game_layout_top_padding_when_keyboard_show);
    //检测键盘弹出隐藏事件
    if (context instanceof Activity) {
      // Without an Activity context no listener is registered, and mContentLayout stays null for
      // unInit.
      mContentLayout = ((Activity) context).findViewById(android.R.id.content);
      if (mContentLayout != null) {
        mContentLayout.addOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
      }
    }
    // 获取布局
    ViewGroup viewGroup = (ViewGroup) getViewById(com.tencent.now.od.now_room.R.id.gameUIContainer);
    // 加载布局
    viewGroup.removeAllViews();
    LayoutInflater.from(context).inflate(com.tencent.now.od.now_room.R.layout.biz_od_ui_fm_game_plugin, viewGroup);

    mGameRootLayout = viewGroup.findViewById(com.tencent.now.od.now_room.R.id.fmGameLayout);
    // Background view, handed to FmGameBackgroundController in initData().
    mBackgroundView = viewGroup.findViewById(com.tencent.now.od.now_room.R.id.fmGameBackgroundView);
    // 调整聊天界面
    setChatViewHeight(getViewById(com.tencent.now.od.now_room.R.id.lv_chat_msg));
    // 调整礼物播放界面的margin
    setPrivilegeLayoutMargin(getViewById(com.tencent.now.od.now_room.R.id.privilege_block));
    mGameRootLayout.setVisibility(View.VISIBLE);
    // 初始化数据
    initData();
  }

  private void setChatViewHeight(View view) {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // FM chat list: 220dp tall and 164dp from the top, taller and higher than in the dating
    // layout.
    layoutParams.height = DeviceManager.dip2px(220);
    layoutParams.topMargin = DeviceManager.dip2px(164);
    view.setLayoutParams(layoutParams);
  }

  private void setPrivilegeLayoutMargin(View view) {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // The privilege block uses an FM-specific bottom margin resource.
    layoutParams.bottomMargin = view.getResources().getDimensionPixelSize(com.tencent.now.od.now_room.R.dimen.biz_od_ui_privilege_block_margin_bottom_for_fm_game);
    view.setLayoutParams(layoutParams);
  }

  /**
   * 主要用来监听键盘弹出隐藏事件的,从而更改界面的顶部位置(GameRootLayout)
   */
  private View.OnLayoutChangeListener mContentViewOnLayoutChangeListener = new View.OnLayoutChangeListener() {
    // Previous and current visible rects plus the inferred keyboard state, kept across layout
    // passes. The thresholds are 50px of movement, 20px from the screen bottom and four fifths of
    // the screen height.
    private Rect mRect = new Rect();
    private Rect oldRect = new Rect();
    private boolean imeShowing;

    @Override
    public void onLayoutChange(View v,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

      oldRect.set(mRect);
      v.getGlobalVisibleRect(mRect);
      if (mRect.bottom != oldRect.bottom && mLogger.isInfoEnabled()) {
        mLogger.info("onLayoutChange, newBottom = {}, oldBottom = {}, screenHeight : {}",
                mRect.bottom, oldRect.bottom, ScreenHeight);
      }

      // Hide once the bottom rose by over 50px to near or past the screen bottom. Show (below)
      // once it fell by over 50px to at most ScreenHeight * 4 / 5; for 2340 that is 1872.
      if (mRect.bottom - oldRect.bottom > 50 && (mRect.bottom > ScreenHeight || Math.abs(
              ScreenHeight - mRect.bottom) < 20)) {
        if (imeShowing) {
          imeShowing = false;
          if (mLogger.isInfoEnabled()) {
            mLogger.info("键盘隐藏");
          }
          //隐藏
          onSoftKeyboardHide();
        }

      } else if (oldRect.bottom - mRect.bottom > 50 && mRect.bottom <= ScreenHeight * 4 / 5
              && !imeShowing) {
        imeShowing = true;
        if (mLogger.isInfoEnabled()) {
          mLogger.info("键盘弹出");
        }
        //显示
        onSoftKeyboardShow();
      }
    }
  };

  private void onSoftKeyboardShow() {
    // Only the top padding is swapped; the other paddings are read back unchanged.
    mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(), mRootLayoutPaddingTopWhenSoftKeyboardShow, mGameRootLayout.getPaddingRight(), mGameRootLayout.getPaddingBottom());
  }

  private void onSoftKeyboardHide() {
    mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(), mRootLayoutPaddingTop, mGameRootLayout.getPaddingRight(), mGameRootLayout.getPaddingBottom());
  }

  /**
   * 声音玩法游戏的数据初始化方法
   */
  private void initData() {
    // Only init() calls initData, so this flag stops a repeated init() from creating a second set
    // of controllers.
    if (mInitIsCalled) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("调用了initData(), 但是已经执行过了");
      }
      return;
    }
    mInitIsCalled = true;
    if (mLogger.isInfoEnabled()) {
      mLogger.info("执行initData()");
    }
    // No readiness check comes before this cast, so the room already has to hold an FmGame when
    // init() runs.
    FmGame game = (FmGame) ODRoom.getIODRoom().getGame();
    CommonVipSeatList seatList = game.getVipSeatList();
    // The host seat is picked out of the VIP seat list and passed together with that list to the
    // seat controller.
    ICommonVipSeat hostSeat = DatingListUtils.getHostSeat(seatList);
    // 主播座位
    FmStageHostSeatView hostSeatView = (FmStageHostSeatView) mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.hostSeat);
    // 上麦申请入口界面
    ViewGroup linkMicViewGroup = (ViewGroup) mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.link_mic_entry);
    mLinkMicListEntryController = new LinkMicListEntryController(linkMicViewGroup);
    // 主播座位控制器
    mSeatController = new FmStageHostSeatController(hostSeatView, seatList, hostSeat);
    // 上麦的麦位区
    View view = mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.link_mic_seats);
    // The link-mic seat area is driven with the room context, unlike the entry controller, which
    // takes only its view group.
    mLinkMicSeatsController = new LinkMicSeatsController(view, mRoomContext);

    // 上麦飘屏消息
    mLinkMicToastController = new LinkMicToastController();
    // 背景
    mGameBackgroundController = new FmGameBackgroundController(mBackgroundView);
  }

  @Override
  public void unInit() {
    super.unInit();
    // OD逻辑
    if (mLinkMicToastController != null) {
      mLinkMicToastController.stop();
    }
    if (mSeatController != null) {
      mSeatController.onDestroy();
    }
    if (mLinkMicListEntryController != null) {
      mLinkMicListEntryController.stop();
    }
    if (mLinkMicSeatsController != null) {
      mLinkMicSeatsController.stop();
    }
    if (mGameBackgroundController != null) {
      mGameBackgroundController.onDestroy();
    }
    if (mContentLayout != null) {
      // Detach the keyboard listener added in init().
      mContentLayout.removeOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
    }
  }

  /**
   * Read only by initData(); its default false lets the first run through.
   */
  private boolean mInitIsCalled;
}
