/*
 * Builds the melee game UI inside the room and tears it down again. init inflates the game layout
 * into the game UI container, resizes the chat list and the privilege block, then initData binds
 * each child widget to a controller that is fed from the room's MeleeGame data. A layout-change
 * listener on the activity's content view watches the visible bottom edge to infer whether the
 * soft keyboard opened or closed, and swaps the game root's top padding to match. unInit destroys
 * every controller initData created and detaches the listener. init must run first, because
 * initData and the padding handlers both use mGameRootLayout.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.billboard.MeleeBillboardFragment;
import com.tencent.now.od.ui.controller.MeleeGameIntroduceController;
import com.tencent.now.od.ui.controller.MeleeHostCountDownController;
import com.tencent.now.od.ui.controller.MeleePunishStageTipsController;
import com.tencent.now.od.ui.controller.MeleeScoreInfoViewController;
import com.tencent.now.od.ui.controller.MeleeStageChangeController;
import com.tencent.now.od.ui.controller.meleegame.MeleeGameStageViewController;
import com.tencent.now.od.ui.controller.meleegame.MeleeStageJoinGameViewUserController;
import com.tencent.now.od.ui.controller.meleegame.MeleeWaitingUserCountViewWrapperController;
import com.tencent.now.od.ui.widget.MeleeCountDownView;
import com.tencent.now.od.ui.widget.MeleeGameStageView;
import com.tencent.now.od.ui.widget.MeleeScoreInfoView;
import com.tencent.now.od.ui.widget.MeleeStageJoinGameView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeGameLogic extends BaseRoomLogic {

  /**
   * The activity's content view. It stays null when init gets a non-Activity context or the view
   * is missing; then no keyboard tracking happens and unInit skips removing the listener.
   */
  private View mContentLayout;
  /**
   * Root of the inflated melee layout. The keyboard handlers change only its top padding and keep
   * the left, right and bottom padding as they are.
   */
  private View mGameRootLayout;
  /**
   * Top padding in pixels while the keyboard is hidden, read from a dimension resource in init.
   */
  private int mRootLayoutPaddingTop;
  /**
   * Top padding in pixels while the keyboard is shown, also read in init.
   */
  private int mRootLayoutPaddingTopWhenSoftKeyboardShow;
  private MeleeScoreInfoViewController mMeleeScoreInfoViewController;
  private MeleeGameStageViewController mGameStageViewController;
  private MeleeWaitingUserCountViewWrapperController mWaitingUserCountViewWrapperController;
  private MeleeStageJoinGameViewUserController mJoinGameViewController;
  private MeleeHostCountDownController mMeleeCountDownController;
  private MeleePunishStageTipsController mPunishTipsController;
  private MeleeStageChangeController mStageChangeAnimController;
  private MeleeGameIntroduceController mIntroduceController;
  private Logger mLogger = LoggerFactory.getLogger(MeleeGameLogic.class.getSimpleName());

  private void onSoftKeyboardShow() {
    mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(),
        mRootLayoutPaddingTopWhenSoftKeyboardShow,
        mGameRootLayout.getPaddingRight(),
        mGameRootLayout.getPaddingBottom());
  }

  private void onSoftKeyboardHide() {
    mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(), mRootLayoutPaddingTop,
        mGameRootLayout.getPaddingRight(),
        mGameRootLayout.getPaddingBottom());
  }

  /**
   * Display height in pixels, read in init; it is 0 until then. The layout listener compares the
   * content view's visible bottom against it.
   */
  private int ScreenHeight;
  /**
   * Infers keyboard state from jumps in the content view's global visible bottom between two
   * layout passes. The anonymous class keeps its own state across callbacks.
   */
  private View.OnLayoutChangeListener mContentViewOnLayoutChangeListener =
      new View.OnLayoutChangeListener() {

        // Last inferred keyboard state. It makes padding change only on a transition, not on every
        // layout pass.
        private boolean imeShowing = false;
        // mRect holds the current visible rect and oldRect the previous one. Both start empty, so
        // the first pass compares against a bottom of 0.
        private Rect mRect = new Rect();
        private Rect oldRect = new Rect();

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
          // Copies the previous rect before refreshing mRect so the two can be compared; reusing
          // both rects avoids an allocation on every layout pass.
          oldRect.set(mRect);
          v.getGlobalVisibleRect(mRect);

          if (mRect.bottom != oldRect.bottom && mLogger.isInfoEnabled()) {
            mLogger.info("onLayoutChange, newBottom = {}, oldBottom = {}, "
                    + "screenHeight : {}", mRect.bottom, oldRect.bottom,
                ScreenHeight);
          }

          // Hide test: the bottom grew by more than 50 px and now sits past the screen height or
          // within 20 px of it. Example with ScreenHeight 1920: a change from 1100 to 1910 grows
          // by 810, and |1920 - 1910| = 10 < 20, so it counts as hidden.
          if (mRect.bottom - oldRect.bottom > 50 && (mRect.bottom > ScreenHeight || Math
              .abs(ScreenHeight - mRect.bottom) < 20)) {

            // Growth while no keyboard is recorded changes nothing. For example, the first layout
            // after init (old bottom 0) can pass the hide test but is ignored because imeShowing
            // starts false.
            if (imeShowing) {
              imeShowing = false;
              if (mLogger.isInfoEnabled()) {
                mLogger.info("键盘隐藏");
              }
              onSoftKeyboardHide();
            }
          } else if (oldRect.bottom - mRect.bottom > 50
              && mRect.bottom <= ScreenHeight * 4 / 5 && !imeShowing) {
            // Reached when the bottom shrank by more than 50 px to at most four-fifths of the
            // screen height. With 1920 the limit is 1920 * 4 / 5 = 1536, so 1920 to 1100 counts as
            // shown, while 1920 to 1700 does not.
            imeShowing = true;
            if (mLogger.isInfoEnabled()) {
              mLogger.info("键盘弹出");
            }
            onSoftKeyboardShow();
          }
        }
      };

  /**
   * Reads the screen height and both paddings before registering the listener, so the first
   * callback has them. The layout must be inflated before initData, which looks up its children.
   */
  @Override
  public void init(Context activityContext, RoomContext inRoomContext) {
    super.init(activityContext, inRoomContext);
    if (mLogger.isInfoEnabled()) {
      mLogger.info("初始化团战玩法插件：MeleeGameLogic#init()");
    }

    ScreenHeight = activityContext.getResources().getDisplayMetrics().heightPixels;
    mRootLayoutPaddingTop =
        activityContext.getResources()
            .getDimensionPixelOffset(R.dimen.biz_od_ui_game_layout_top_padding);
    mRootLayoutPaddingTopWhenSoftKeyboardShow = activityContext.getResources()
        .getDimensionPixelOffset(R.dimen.biz_od_ui_game_layout_top_padding_when_keyboard_show);

    // Only an Activity gives access to the content view; any other context skips keyboard
    // tracking.
    if (activityContext instanceof Activity) {
      mContentLayout = ((Activity) activityContext).findViewById(android.R.id.content);
      if (mContentLayout != null) {
        mContentLayout.addOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
      }
    }

    //代替xml初始化view
    ViewGroup gameUIContainer =
        (ViewGroup) getViewById(com.tencent.now.od.now_room.R.id.gameUIContainer);
    // Clears the container before inflating, so a repeated init does not stack a second game
    // layout.
    gameUIContainer.removeAllViews();
    // Passing the container as root attaches the inflated layout to it directly.
    View.inflate(activityContext, com.tencent.now.od.now_room.R.layout.biz_od_ui_melee_game_plugin,
        gameUIContainer);

    mGameRootLayout = gameUIContainer.findViewById(com.tencent.now.od.now_room.R.id.meleeGameLayout);
    mGameRootLayout.setVisibility(View.VISIBLE);

    //init chatmsg list layout params
    setChatViewHeight(getViewById(com.tencent.now.od.now_room.R.id.lv_chat_msg));
    //set privilege margin bottom
    setPrivilegeLayoutMargin(getViewById(com.tencent.now.od.now_room.R.id.privilege_block));
    initData();
  }

  /**
   * 设置聊天区域高度适配ui
   */
  private void setChatViewHeight(View msgListView) {
    // The cast needs the parent to supply margin layout params. Height is fixed at 150 dp and the
    // top margin at 234 dp, both passed through DeviceManager.dip2px.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) msgListView
        .getLayoutParams();
    params.height = DeviceManager.dip2px(150);
    params.topMargin = DeviceManager.dip2px(234);
    msgListView.setLayoutParams(params);
  }

  /**
   * Changes only the bottom margin, taken from a dimension resource. setLayoutParams re-applies
   * the params so the view lays out again.
   */
  private void setPrivilegeLayoutMargin(View privilegeBlock) {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) privilegeBlock
        .getLayoutParams();
    params.bottomMargin = privilegeBlock.getResources()
        .getDimensionPixelSize(
            com.tencent.now.od.now_room.R.dimen.biz_od_ui_privilege_block_margin_bottom);
    privilegeBlock.setLayoutParams(params);
  }

  /**
   * The cast assumes the room's current game is a MeleeGame. One VIP seat list object is handed to
   * three controllers, and each controller is bound to one child view of the game root.
   */
  private void initData() {
    final MeleeGame meleeGame = (MeleeGame) ODRoom.getIODRoom().getGame();

    // Tapping the title opens the melee billboard for the current activity and room context.
    mGameRootLayout.findViewById(R.id.meleeTitleView)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
          MeleeBillboardFragment.showMeleeBillboard(MeleeGameLogic.this.getActivity(),
              mRoomContext);
          }
        });

    MeleeScoreInfoView scoreInfoView = (MeleeScoreInfoView) mGameRootLayout
        .findViewById(com.tencent.now.od.now_room.R.id.meleeScoreView);
    mMeleeScoreInfoViewController = new MeleeScoreInfoViewController(scoreInfoView,
        meleeGame.getTeamScoreList(), meleeGame.getVipSeatList(), mRoomContext);

    MeleeGameStageView meleeGameStageView = (MeleeGameStageView) mGameRootLayout
        .findViewById(R.id.gameStageView);
    mGameStageViewController =
        new MeleeGameStageViewController(meleeGame.getVipSeatList(), meleeGameStageView,
            mRoomContext);
    // Only the stage view controller gets an explicit onCreate here; the other controllers are
    // just constructed.
    mGameStageViewController.onCreate();

    ViewGroup waitCountContainer = (ViewGroup) mGameRootLayout.findViewById(R.id.waitCountContainer);
    mWaitingUserCountViewWrapperController = new MeleeWaitingUserCountViewWrapperController(
        meleeGame.getVipSeatList(), meleeGame.getWaitingList(), waitCountContainer, mRoomContext);

    MeleeStageJoinGameView stageJoinGameView = (MeleeStageJoinGameView) mGameRootLayout
        .findViewById(R.id.joinGameView);
    mJoinGameViewController =
        new MeleeStageJoinGameViewUserController(meleeGame, stageJoinGameView);

    MeleeCountDownView countDownView =
        (MeleeCountDownView) mGameRootLayout
            .findViewById(com.tencent.now.od.now_room.R.id.countdownView);
    mMeleeCountDownController = new MeleeHostCountDownController(countDownView);

    mPunishTipsController = new MeleePunishStageTipsController(meleeGame,
        mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.punish_stage_tips));
    // The stage-change controller needs the activity's FragmentManager. Without an activity it
    // stays null, and unInit skips it.
    if (getActivity() != null) {
      mStageChangeAnimController = new MeleeStageChangeController(meleeGame,
          getActivity().getFragmentManager(), getActivity());
    }
  }

  @Override
  public void unInit() {
    // Each controller is null-checked, so teardown works even when one was never created.
    super.unInit();
    if (mMeleeScoreInfoViewController != null) {
      mMeleeScoreInfoViewController.onDestroy();
    }

    if (mGameStageViewController != null) {
      mGameStageViewController.onDestroy();
    }

    if (mWaitingUserCountViewWrapperController != null) {
      mWaitingUserCountViewWrapperController.onDestroy();
    }

    // Detaching the listener stops the content view from calling into this logic after teardown.
    if (mContentLayout != null) {
      mContentLayout.removeOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
    }

    if (mJoinGameViewController != null) {
      mJoinGameViewController.onDestroy();
    }

    if (mMeleeCountDownController != null) {
      mMeleeCountDownController.onDestroy();
    }

    if(mPunishTipsController != null) {
      mPunishTipsController.onDestroy();
    }
    if (mStageChangeAnimController != null) {
      mStageChangeAnimController.onDestroy();
    }
  }
}
