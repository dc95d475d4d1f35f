/*
 * Builds the dating game's stage area: the stage title, eight guest seats, the join button and the
 * waiting count, each through a view controller bound to game data. If the game is not ready at
 * init, static seats are drawn and an observer waits for the ready callback before building the
 * controllers. Separately, a layout listener on the activity content view infers the soft keyboard
 * from shifts in its visible bottom edge. It swaps the game layout's top padding between two
 * dimensions. unInit destroys whichever controllers exist and removes both listeners.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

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

public class ODVipStageLogic extends BaseRoomLogic {

    private Logger mLogger = LoggerFactory.getLogger(ODVipStageLogic.class.getSimpleName());
    private View mContentLayout;
    private View mGameRootLayout;
    /**
     * Display height in pixels taken at init. The keyboard checks compare it with the content
     * view's visible bottom.
     */
    private int ScreenHeight;
    private int mRootLayoutPaddingTop;
    /**
     * Top padding used while the keyboard is judged visible; mRootLayoutPaddingTop is restored
     * when it hides.
     */
    private int mRootLayoutPaddingTopWhenSoftKeyboardShow;

    /**
     * 阶段标题
     */
    private ODGameStageTitleViewController mGameStageTitleViewController;

    /**
     * 嘉宾座位
     */
    private ODGameStageViewController mGameStageViewController;

    /**
     * 申请上麦
     */
    private ODJoinGameViewController mJoinGameViewController;

    /**
     * 候补位
     */
    private ODWaitingUserCountViewController mWaitingUserCountViewController;

    /**
     * Held weakly by the game manager, so this field keeps it alive. It unregisters itself before
     * initData so the controllers are built once.
     */
    IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver() {

        @Override
        public void onGameDetailReady() {
            super.onGameDetailReady();
            if (mLogger.isInfoEnabled()) {
                mLogger.info("收到ODRoom交友玩法ready回调");
            }
            GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
            initData();
        }
    };

    /**
     * Only the top padding changes; the other three sides are read back and kept.
     */
    private void onSoftKeyboardShow() {
        mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(),
            mRootLayoutPaddingTopWhenSoftKeyboardShow,
            mGameRootLayout.getPaddingRight(),
            mGameRootLayout.getPaddingBottom());
    }

    private void onSoftKeyboardHide() {
        mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(),
            mRootLayoutPaddingTop,
            mGameRootLayout.getPaddingRight(),
            mGameRootLayout.getPaddingBottom());
    }

    @Override
    public void init(Context c, RoomContext roomContext) {
        super.init(c, roomContext);

        ScreenHeight = c.getResources().getDisplayMetrics().heightPixels;
        mRootLayoutPaddingTop = c.getResources()
            .getDimensionPixelOffset(R.dimen.biz_od_ui_game_layout_top_padding);
        mRootLayoutPaddingTopWhenSoftKeyboardShow = c.getResources()
            .getDimensionPixelOffset(R.dimen.biz_od_ui_game_layout_top_padding_when_keyboard_show);

        // The content view is reachable only through an Activity context; otherwise keyboard
        // padding is never adjusted.
        if (c instanceof Activity) {
            mContentLayout = ((Activity) c).findViewById(android.R.id.content);
            if (mContentLayout != null) {
                mContentLayout.addOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
            }
        }

        mGameRootLayout = (ViewGroup) getViewById(R.id.odGameLayout);
        mGameRootLayout.setVisibility(View.VISIBLE);
        // Two paths: build the controllers now, or show placeholders and wait for
        // onGameDetailReady.
        if (ODRoom.getIODRoom().isGameReady()) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("交友玩法插件初始化时，ODGame已经ready");
            }
            initData();
        } else {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("交友玩法插件初始化时，ODGame还未ready，显示静态布局");
            }
            // unInit removes this observer again in case the ready callback never came.
            GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);
            initLoadingUI();
        }
    }

    /**
     * Placeholder seats: 1 to 4 get the female ring colour and 5 to 8 the male one. The badge
     * index is seatNo - 1, so seat 5 uses biz_od_ui_seat_no_5.
     */
    private void initLoadingUI() {
        ODGameStageView gameStageView = (ODGameStageView) mGameRootLayout.findViewById(R.id.gameStageView);

        int[] seatNumDrawableArray = {R.drawable.biz_od_ui_seat_no_1,
                R.drawable.biz_od_ui_seat_no_2,
                R.drawable.biz_od_ui_seat_no_3,
                R.drawable.biz_od_ui_seat_no_4,
                R.drawable.biz_od_ui_seat_no_5,
                R.drawable.biz_od_ui_seat_no_6,
                R.drawable.biz_od_ui_seat_no_7,
                R.drawable.biz_od_ui_seat_no_8};

        //初始化女嘉宾
        for (int seatNo = 1; seatNo <= 4; seatNo++) {
            ODVipSeatView seatView = gameStageView.getSeatView(seatNo);
            seatView.getThumbImage().setRoundColorByResId(R.color.biz_od_ui_vip_seat_avatar_round_color_female);
            //序号
            seatView.getNumText().setBackgroundResource(seatNumDrawableArray[seatNo - 1]);
        }
        //初始化男嘉宾
        for (int seatNo = 5; seatNo <= 8; seatNo++) {
            ODVipSeatView seatView = gameStageView.getSeatView(seatNo);
            seatView.getThumbImage().setRoundColorByResId(R.color.biz_od_ui_vip_seat_avatar_round_color_male);
            //序号
            seatView.getNumText().setBackgroundResource(seatNumDrawableArray[seatNo - 1]);
        }
    }

    private void initData() {
        // The cast to ODGame assumes the room's game is ready, which both callers ensure.
        ODGame game = (ODGame) ODRoom.getIODRoom().getGame();

        ODGameStageTitleView stageTitleView = (ODGameStageTitleView) mGameRootLayout.findViewById(R.id.stageTitleView);
        mGameStageTitleViewController = new ODGameStageTitleViewController(game.getDatingList(), stageTitleView, mRoomContext);
        mGameStageTitleViewController.onCreate();

        ODGameStageView gameStageView = (ODGameStageView) mGameRootLayout.findViewById(R.id.gameStageView);
        mGameStageViewController = new ODGameStageViewController(game.getDatingList(), gameStageView, mRoomContext);
        mGameStageViewController.onCreate();

        JoinGameView btnJoinGame = (JoinGameView) mGameRootLayout.findViewById(R.id.btnJoinGame);
        // Unlike the other three, this controller gets the game itself and the activity instead of
        // the room context.
        mJoinGameViewController = new ODJoinGameViewController(game, btnJoinGame, getActivity());
        mJoinGameViewController.onCreate();

        WaitingUserCountView waitCountView = (WaitingUserCountView) mGameRootLayout.findViewById(R.id.waitCountView);
        mWaitingUserCountViewController = new ODWaitingUserCountViewController(game.getWaitingList(), waitCountView, mRoomContext);
        mWaitingUserCountViewController.onCreate();
    }

    @Override
    public void unInit() {
        super.unInit();
        // Controllers are null when initData never ran, such as when the game never became ready,
        // so each destroy is guarded.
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
            mContentLayout.removeOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
        }
        GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
    }

    private View.OnLayoutChangeListener mContentViewOnLayoutChangeListener = new View.OnLayoutChangeListener() {

        // mRect keeps the last visible rect between calls and oldRect its previous value.
        // imeShowing makes each padding change apply once per transition.
        private Rect mRect = new Rect();
        private Rect oldRect = new Rect();
        private boolean imeShowing;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int newBottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {

            // The previous rect must be saved before getGlobalVisibleRect overwrites mRect.
            oldRect.set(mRect);

            v.getGlobalVisibleRect(mRect);
            if (mRect.bottom != oldRect.bottom) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("onLayoutChange, newBottom = {}, oldBottom = {}, screenHeight : {}",
                        mRect.bottom, oldRect.bottom, ScreenHeight);
                }
            }
            // 可见区域底部明显下移并回到屏幕底部附近，视为键盘隐藏
            if (
                ((mRect.bottom - oldRect.bottom) > 50 &&
                    (mRect.bottom > ScreenHeight || Math.abs(ScreenHeight - mRect.bottom) < 20))) {
                // Hide example: with ScreenHeight 1920, the bottom moving from 1100 to 1910 rises
                // by 810 (more than 50) and lands 10 from the screen edge (less than 20), so the
                // keyboard counts as hidden.
                if (imeShowing) {
                    imeShowing = false;
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("键盘隐藏");
                    }
                    onSoftKeyboardHide();
                }
                // 可见区域底部明显上移且不低于屏幕高度的四分之一，视为键盘弹出
            } else if ((oldRect.bottom - mRect.bottom) > 50 &&
                mRect.bottom >= (ScreenHeight / 4) &&
                !imeShowing) {
                // Show example: the bottom dropping from 1920 to 1100 falls by 820 and stays at or
                // above 480 (1920 / 4), so the keyboard counts as shown. A drop to 400 would be
                // ignored.
                imeShowing = true;
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("键盘弹出");
                }
                onSoftKeyboardShow();
            }
        }
    };
}
