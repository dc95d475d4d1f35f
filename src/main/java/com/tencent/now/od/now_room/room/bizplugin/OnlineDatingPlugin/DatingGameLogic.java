/*
 * Room logic for the dating game. init() empties gameUIContainer, inflates the game layout into it
 * and resizes the chat list and privilege block. It then builds the stage-title, stage, join-game
 * and waiting-count controllers from the room's ODGame. If the game is not ready yet, it paints a
 * static seat layout and registers a GameManager observer whose ready callback builds the
 * controllers later. A layout listener on the Activity's content view infers the soft keyboard
 * from changes in its visible bottom edge and swaps the game layout's top padding. unInit()
 * destroys whichever controllers exist and detaches the listener and the observer.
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
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.controller.ODGameStageTitleViewController;
import com.tencent.now.od.ui.controller.ODGameStageViewController;
import com.tencent.now.od.ui.controller.ODJoinGameViewController;
import com.tencent.now.od.ui.controller.ODWaitingUserCountViewController;
import com.tencent.now.od.ui.widget.JoinGameView;
import com.tencent.now.od.ui.widget.ODGameStageTitleView;
import com.tencent.now.od.ui.widget.ODGameStageView;
import com.tencent.now.od.ui.widget.ODVipSeatView;
import com.tencent.now.od.ui.widget.WaitingUserCountView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatingGameLogic extends BaseRoomLogic {
  private Logger mLogger = LoggerFactory.getLogger(DatingGameLogic.class.getSimpleName());
  private View mGameRootLayout;
  private View mContentLayout;
  /**
   * Top padding of the game layout while the keyboard is hidden; the next field is used while it
   * is shown. Both are read from dimension resources in init().
   */
  private int mRootLayoutPaddingTop;
  private int mRootLayoutPaddingTopWhenSoftKeyboardShow;
  /**
   * Display height in pixels, the reference for every keyboard threshold in the layout listener.
   */
  private int ScreenHeight;

  private ODGameStageTitleViewController mGameStageTitleViewController;
  private ODGameStageViewController mGameStageViewController;
  private ODJoinGameViewController mJoinGameViewController;
  private ODWaitingUserCountViewController mWaitingUserCountViewController;

  /**
   * Set by the first initData() run. initData can be reached both from init() and from the ready
   * callback, and this flag keeps it to a single run.
   */
  private boolean mInitIsCalled;

  // GameManager观察者
  IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver() {
    @Override
    public void onGameDetailReady() {
      super.onGameDetailReady();
      // 收到ready回调
      if (mLogger.isInfoEnabled()) {
        mLogger.info("收到ODRoom交友玩法ready回调");
      }
      // The observer removes itself before building the controllers, so a later ready notification
      // does not reach initData again.
      GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
      initData();
    }
  };

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);

    // 计算键盘隐藏和显示时的界面顶部偏移值
    ScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
    mRootLayoutPaddingTop = context.getResources().getDimensionPixelOffset(R.dimen.biz_od_ui_game_layout_top_padding);
    mRootLayoutPaddingTopWhenSoftKeyboardShow = context.getResources().getDimensionPixelOffset(R.dimen.biz_od_ui_game_layout_top_padding_when_keyboard_show);
    //检测键盘弹出隐藏事件
    if (context instanceof Activity) {
      // Keyboard detection needs the Activity's content view. With a non-Activity context no
      // listener is added and mContentLayout stays null, which unInit checks.
      mContentLayout = ((Activity) context).findViewById(android.R.id.content);
      if (mContentLayout != null) {
        mContentLayout.addOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
      }
    }
    // The container is emptied before inflating, so whatever it held is replaced by the game
    // layout rather than left beside it.
    ViewGroup viewGroup = (ViewGroup) getViewById(com.tencent.now.od.now_room.R.id.gameUIContainer);
    // 加载布局
    viewGroup.removeAllViews();
    LayoutInflater.from(context).inflate(com.tencent.now.od.now_room.R.layout.biz_od_ui_od_game_plugin, viewGroup);

    // Root of the inflated game UI: the keyboard handlers pad it, and initLoadingUI and initData
    // look up their views under it.
    mGameRootLayout = viewGroup.findViewById(com.tencent.now.od.now_room.R.id.odGameLayout);
    mGameRootLayout.setVisibility(View.VISIBLE);
    // 调整聊天界面
    setChatViewHeight(getViewById(com.tencent.now.od.now_room.R.id.lv_chat_msg));
    // 调整礼物播放界面的margin
    setPrivilegeLayoutMargin(getViewById(com.tencent.now.od.now_room.R.id.privilege_block));
    // 尝试初始化数据，如果ODGame已经ready就会执行，没有的话就添加监听
    if (ODRoom.getIODRoom().isGameReady()) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("交友玩法插件初始化时，ODGame已经ready");
      }
      initData();
    } else {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("交友玩法插件初始化时，ODGame还未ready，显示静态布局");
      }
      // Game not ready: wait for onGameDetailReady, and meanwhile give the seats their static
      // colours and numbers.
      GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);
      initLoadingUI();
    }
  }

  private void setChatViewHeight(View view) {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // Fixed chat list size for this game: 150dp tall and 234dp from the top, converted to pixels
    // by DeviceManager.
    layoutParams.height = DeviceManager.dip2px(150);
    layoutParams.topMargin = DeviceManager.dip2px(234);
    view.setLayoutParams(layoutParams);
  }

  private void setPrivilegeLayoutMargin(View view) {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // Bottom margin of the privilege block comes from a dating-specific dimension resource.
    layoutParams.bottomMargin = view.getResources().getDimensionPixelSize(com.tencent.now.od.now_room.R.dimen.biz_od_ui_privilege_block_margin_bottom);
    view.setLayoutParams(layoutParams);
  }

  /**
   * 主要用来监听键盘弹出隐藏事件的,从而更改界面的顶部位置(GameRootLayout)
   */
  private View.OnLayoutChangeListener mContentViewOnLayoutChangeListener = new View.OnLayoutChangeListener() {
    // mRect holds the content view's latest visible rect and oldRect the one from the previous
    // layout pass. Both start empty, so on the first pass oldRect.bottom is 0.
    private Rect mRect = new Rect();
    private Rect oldRect = new Rect();
    // Inferred keyboard state, so each show or hide handler fires once per transition rather than
    // on every layout pass.
    private boolean imeShowing;

    @Override
    public void onLayoutChange(View v,
        int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {

      // Save the previous rect before mRect is overwritten with the current global visible rect.
      oldRect.set(mRect);
      v.getGlobalVisibleRect(mRect);
      if (mRect.bottom != oldRect.bottom && mLogger.isInfoEnabled()) {
        mLogger.info("onLayoutChange, newBottom = {}, oldBottom = {}, screenHeight : {}",
            mRect.bottom, oldRect.bottom, ScreenHeight);
      }

      // Hide when the bottom grew by more than 50px and ends past the screen height or within 20px
      // of it. With ScreenHeight 1920, a move from 1100 to 1910 gives +810 and |1920-1910| = 10,
      // so this branch runs. The first pass (oldRect.bottom 0) usually lands here too, but
      // imeShowing is still false, so nothing happens.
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
        // Show when the bottom shrank by more than 50px and is now at most four fifths of the
        // screen height, in integer math (1920 * 4 / 5 = 1536). A move from 1910 to 1100
        // qualifies; a small drop to 1850 does not.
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
    // Only the top padding changes; the left, right and bottom paddings are read back and kept.
    mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(), mRootLayoutPaddingTopWhenSoftKeyboardShow, mGameRootLayout.getPaddingRight(), mGameRootLayout.getPaddingBottom());
  }

  private void onSoftKeyboardHide() {
    mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(), mRootLayoutPaddingTop, mGameRootLayout.getPaddingRight(), mGameRootLayout.getPaddingBottom());
  }

  private void initLoadingUI() {
    // Static stage for the not-ready state. Seats 1 to 4 get the female ring colour and seats 5 to
    // 8 the male one. Seat i takes its number background from seatBackgroundResources[i - 1], so
    // the eight entries map to seats 1 to 8.
    ODGameStageView odGameStageView = (ODGameStageView) mGameRootLayout.findViewById(R.id.gameStageView);
    int[] seatBackgroundResources = new int[]{
        R.drawable.biz_od_ui_seat_no_1,
        R.drawable.biz_od_ui_seat_no_2,
        R.drawable.biz_od_ui_seat_no_3,
        R.drawable.biz_od_ui_seat_no_4,
        R.drawable.biz_od_ui_seat_no_5,
        R.drawable.biz_od_ui_seat_no_6,
        R.drawable.biz_od_ui_seat_no_7,
        R.drawable.biz_od_ui_seat_no_8,
    };
    // 设置静态层头像颜色，设置静态层的座位号
    for (int i = 1; i <= 4; i++) {
      ODVipSeatView odVipSeatView = odGameStageView.getSeatView(i);
      odVipSeatView.getThumbImage()
          .setRoundColorByResId(R.color.biz_od_ui_vip_seat_avatar_round_color_female);
      odVipSeatView.getNumText().setBackgroundResource(seatBackgroundResources[i - 1]);
    }
    for (int i = 5; i <= 8; i++) {
      ODVipSeatView odVipSeatView = odGameStageView.getSeatView(i);
      odVipSeatView.getThumbImage()
          .setRoundColorByResId(R.color.biz_od_ui_vip_seat_avatar_round_color_male);
      odVipSeatView.getNumText().setBackgroundResource(seatBackgroundResources[i - 1]);
    }
  }

  private void initData() {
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
    // The game is read only here, after readiness was either seen in init() or signalled by the
    // observer; the cast expects the room to hold an ODGame.
    ODGame game = (ODGame) ODRoom.getIODRoom().getGame();

    // 舞台中间文字
    ODGameStageTitleView stageTitleView = (ODGameStageTitleView) mGameRootLayout.findViewById(
        R.id.stageTitleView);
    // The title and stage controllers both work on the game's dating list. Each controller gets
    // onCreate() right after construction, and the matching onDestroy() comes in unInit().
    mGameStageTitleViewController = new ODGameStageTitleViewController(game.getDatingList(),
        stageTitleView, mRoomContext);
    mGameStageTitleViewController.onCreate();
    // 舞台视图
    ODGameStageView odGameStageView = (ODGameStageView) mGameRootLayout.findViewById(R.id.gameStageView);
    mGameStageViewController = new ODGameStageViewController(game.getDatingList(), odGameStageView, mRoomContext);
    mGameStageViewController.onCreate();
    // 加入游戏
    JoinGameView joinGameView = (JoinGameView) mGameRootLayout.findViewById(R.id.btnJoinGame);
    // The join-game controller takes the whole game and the host Activity instead of the room
    // context.
    mJoinGameViewController = new ODJoinGameViewController(game, joinGameView, getActivity());
    mJoinGameViewController.onCreate();
    // 等待数
    WaitingUserCountView waitingUserCountView = (WaitingUserCountView) mGameRootLayout.findViewById(R.id.waitCountView);
    // The waiting-count controller is the only one fed the game's waiting list.
    mWaitingUserCountViewController = new ODWaitingUserCountViewController(game.getWaitingList(), waitingUserCountView, mRoomContext);
    mWaitingUserCountViewController.onCreate();
  }

  @Override
  public void unInit() {
    // Controllers are still null when the game never became ready before unInit, hence each null
    // check.
    super.unInit();
    // OD逻辑
    if (mGameStageTitleViewController != null) {
      mGameStageTitleViewController.onDestroy();
    }
    if (mGameStageViewController != null) {
      mGameStageViewController.onDestroy();
    }
    if (mJoinGameViewController != null) {
      mJoinGameViewController.onDestroy();
    }
    if (mWaitingUserCountViewController != null) {
      mWaitingUserCountViewController.onDestroy();
    }
    if (mContentLayout != null) {
      // Detach the keyboard listener that init() added to the content view.
      mContentLayout.removeOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
    }
    // 清理GameManager相关数据
    GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
  }

}
