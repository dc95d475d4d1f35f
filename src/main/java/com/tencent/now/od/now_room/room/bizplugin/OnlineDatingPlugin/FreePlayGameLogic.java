/*
 * Builds and runs the free-play game UI inside the room's game container. init inflates the layout
 * and fixes the privilege block's bottom margin. If the room's game is already ready, init wires
 * the controllers at once; otherwise it shows a static eight-seat placeholder and waits for the
 * game-detail callback. initData runs at most once and builds the title, stage, join-button and
 * waiting-count controllers over the FreePlayGame's data, then onEnterRoom builds the RTMP player
 * logic. A layout listener on the activity content view detects the soft keyboard and swaps the
 * root layout's top padding, and unInit releases all of these.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.game.freeplaygame.FreePlayGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.controller.FreePlayGameTitleViewController;
import com.tencent.now.od.ui.controller.FreePlayJoinGameViewController;
import com.tencent.now.od.ui.controller.FreePlayStageViewController;
import com.tencent.now.od.ui.controller.FreePlayWaitingUserCountViewController;
import com.tencent.now.od.ui.widget.FreePlayGameStageView;
import com.tencent.now.od.ui.widget.FreePlayJoinGameView;
import com.tencent.now.od.ui.widget.FreePlayVipSeatView;
import com.tencent.now.od.ui.widget.FreePlayWaitingUserCountView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:自由玩法业务逻辑
 */
public class FreePlayGameLogic extends BaseRoomLogic {

    private Logger mLogger = LoggerFactory.getLogger(FreePlayGameLogic.class.getSimpleName());

    private View mChatView;
    private View mGameRootLayout;
    private View mContentLayout;
    /**
     * Created by onEnterRoom and replaced on each later call, so it can exist before initData has
     * run when the plugin forwards room entry early.
     */
    private ODRtmpPlayerLogic mOdRtmpPlayerLogic;
    //初始化逻辑只需要调用一次
    private boolean mInitIsCalled;
    private FreePlayGameTitleViewController mGameTitleViewController;
    private FreePlayStageViewController mGameStageViewController;
    private FreePlayJoinGameViewController mJoinGameViewController;
    private FreePlayWaitingUserCountViewController mWaitingUserCountViewController;
    /**
     * Display height in pixels, read once in init; the keyboard thresholds in the layout listener
     * are measured against it.
     */
    private int ScreenHeight;
    private int mRootLayoutPaddingTop;
    /**
     * Top padding while the keyboard counts as shown; mRootLayoutPaddingTop is restored when it
     * hides.
     */
    private int mRootLayoutPaddingTopWhenSoftKeyboardShow;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        ScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mRootLayoutPaddingTop = context.getResources().
                getDimensionPixelOffset(R.dimen.biz_od_ui_freeplay_game_layout_top_padding);
        mRootLayoutPaddingTopWhenSoftKeyboardShow = context.getResources().
                getDimensionPixelOffset(R.dimen.biz_od_ui_freeplay_game_layout_top_padding_when_keyboard_show);

        // The content view can only be found through an Activity, so with any other context no
        // listener is added and the padding never switches.
        if (context instanceof Activity) {

            mContentLayout = ((Activity) context).findViewById(android.R.id.content);
            if (mContentLayout != null) {
                mContentLayout.addOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
            }
        }

        ViewGroup gameContainer = (ViewGroup) getViewById(com.tencent.now.od.now_room.R.id.gameUIContainer);
        mChatView = getViewById(com.tencent.now.od.now_room.R.id.lv_chat_msg);
        // Clearing the container first leaves the freshly inflated free-play layout as its only
        // content.
        gameContainer.removeAllViews();
        LayoutInflater.from(context).
                inflate(com.tencent.now.od.now_room.R.layout.biz_od_ui_freeplay_game_plugin, gameContainer);
        mGameRootLayout = gameContainer.findViewById(com.tencent.now.od.now_room.R.id.freePlayGameLayout);
        mGameRootLayout.setVisibility(View.VISIBLE);
        View privilegeLayout = getViewById(com.tencent.now.od.now_room.R.id.privilege_block);
        setPrivilegeLayoutMargin(privilegeLayout);

        // Ready now means build the controllers immediately; not ready means placeholder UI plus
        // an observer that calls initData later.
        if (ODRoom.getIODRoom().isGameReady()) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("自由玩法插件初始化时，ODGame已经ready");
            }
            initData();
        } else {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("自由玩法插件初始化时，ODGame还未ready，显示静态布局");
            }
            // The manager holds the observer weakly, so the mGameObserver field is what keeps it
            // alive for as long as this logic exists.
            GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);
            initLoadingUI();

        }
    }

    /**
     * Removes itself before calling initData so the callback acts once; initData's own flag still
     * blocks a second build.
     */
    IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver() {
        @Override
        public void onGameDetailReady() {
            super.onGameDetailReady();
            if (mLogger.isInfoEnabled()) {
                mLogger.info("收到ODRoom自由玩法ready回调");
            }
            GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
            initData();
        }
    };

    /**
     * Decorates the eight seats before real data exists: seats 1 to 4 get the female ring colour
     * and seats 5 to 8 the male one. Each seat's number badge comes from numberResIds[i - 1], so
     * seat 5 uses index 4, biz_od_ui_seat_no_5.
     */
    private void initLoadingUI() {
        FreePlayGameStageView stageView = mGameRootLayout.findViewById(R.id.gameStageView);


        int[] numberResIds = new int[]{R.drawable.biz_od_ui_seat_no_1, R.drawable.biz_od_ui_seat_no_2,
                R.drawable.biz_od_ui_seat_no_3, R.drawable.biz_od_ui_seat_no_4,
                R.drawable.biz_od_ui_seat_no_5, R.drawable.biz_od_ui_seat_no_6,
                R.drawable.biz_od_ui_seat_no_7, R.drawable.biz_od_ui_seat_no_8};
        for (int i = 1; i <= 4; i++) {
            FreePlayVipSeatView freePlayVipSeatView = stageView.getSeatView(i);
            freePlayVipSeatView.getThumbImage().setRoundColorByResId(R.color.biz_od_ui_vip_seat_avatar_round_color_female);
            freePlayVipSeatView.getNumText().setBackgroundResource(numberResIds[i - 1]);


        }
        for (int i = 5; i <= 8; i++) {
            FreePlayVipSeatView freePlayVipSeatView = stageView.getSeatView(i);
            freePlayVipSeatView.getThumbImage().setRoundColorByResId(R.color.biz_od_ui_vip_seat_avatar_round_color_male);
            freePlayVipSeatView.getNumText().setBackgroundResource(numberResIds[i - 1]);
        }
    }


    /**
     * Casts to MarginLayoutParams, so the privilege block's parent must supply margin params;
     * setLayoutParams applies the new bottom margin.
     */
    private void setPrivilegeLayoutMargin(View privilegeLayout) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) privilegeLayout.getLayoutParams();
        int marginBottom = privilegeLayout.getResources().getDimensionPixelSize(com.tencent.now.od.now_room.R.dimen.biz_od_ui_privilege_block_margin_bottom);
        marginLayoutParams.bottomMargin = marginBottom;
        privilegeLayout.setLayoutParams(marginLayoutParams);
    }

    /**
     * Guarded by mInitIsCalled because both init and the ready callback can reach it; later calls
     * only log and return.
     */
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


        // Assumes the room's current game is a FreePlayGame; the title and stage controllers share
        // its VIP seat list.
        FreePlayGame freePlayGame = (FreePlayGame) ODRoom.getIODRoom().getGame();
        ImageView gameTitleView = (ImageView) mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.gameTitleView);
        mGameTitleViewController = new FreePlayGameTitleViewController(freePlayGame.getVipSeatList(),
                gameTitleView, getActivity(), mRoomContext);

        FreePlayGameStageView gameStageView = mGameRootLayout.findViewById(R.id.gameStageView);
        mGameStageViewController = new FreePlayStageViewController(freePlayGame.getVipSeatList(), gameStageView,
                mRoomContext);
        FreePlayJoinGameView joinGameView = mGameRootLayout.findViewById(R.id.btnJoinGame);
        mJoinGameViewController = new FreePlayJoinGameViewController(freePlayGame, joinGameView, getActivity());

        FreePlayWaitingUserCountView freePlayWaitingUserCountView = mGameRootLayout.findViewById(R.id.waitCountView);
        mWaitingUserCountViewController = new FreePlayWaitingUserCountViewController(freePlayGame.getWaitingList(),
                freePlayWaitingUserCountView, mRoomContext);

        // Builds the player after the controllers, reusing the views of the same inflated layout.
        onEnterRoom();
    }

    /**
     * Calls unInit on the previous player logic before creating a new one, so only one is bound to
     * the video containers, stage, title and chat views at a time.
     */
    public void onEnterRoom() {
        if(mOdRtmpPlayerLogic != null){
            mOdRtmpPlayerLogic.unInit();
        }
        mOdRtmpPlayerLogic = new ODRtmpPlayerLogic();
        mOdRtmpPlayerLogic.init((ViewGroup) mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.videoContainer),
                (ViewGroup)mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.fl_rtmp_player),
                mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.gameStageView),
                mGameRootLayout.findViewById(com.tencent.now.od.now_room.R.id.gameTitleView),
                mChatView,
                mRoomContext);
    }

    /**
     * Each controller is null-checked because initData never runs if the game never becomes ready.
     * The observer is removed here too, for the case where the ready callback never arrived.
     */
    @Override
    public void unInit() {
        super.unInit();
        if (mGameStageViewController != null) {
            mGameStageViewController.onDestroy();
        }
        if (mJoinGameViewController != null) {
            mJoinGameViewController.onDestroy();
        }
        if(mWaitingUserCountViewController != null){
            mWaitingUserCountViewController.onDestroy();
        }
        if (mContentLayout != null) {
            mContentLayout.removeOnLayoutChangeListener(mContentViewOnLayoutChangeListener);
        }
        if (mGameTitleViewController != null) {
            mGameTitleViewController.onDestroy();
        }
        if (mOdRtmpPlayerLogic != null) {
            mOdRtmpPlayerLogic.unInit();
        }
        GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
    }


    /**
     * 解决软键盘对游戏UI的错位
     */
    private View.OnLayoutChangeListener mContentViewOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        // mRect keeps the latest visible rect of the content view between callbacks; oldRect
        // receives its previous value at the start of each callback.
        private Rect mRect = new Rect();
        private Rect oldRect = new Rect();
        // Tracks the keyboard state so that show and hide each run once per transition, not on
        // every layout pass.
        private boolean imeShowing;

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // compare to the size found before
            oldRect.set(mRect);
            // Fills mRect with the content view's on-screen visible area; its bottom edge drops
            // when the keyboard covers the screen.
            v.getGlobalVisibleRect(mRect);
            if (mOdRtmpPlayerLogic != null) {
                // Only a bottom at or past ScreenHeight, meaning the view is not shortened, is
                // forwarded to the player; smaller bottoms while the keyboard is up are not.
                if (mRect.bottom > ScreenHeight
                        || mRect.bottom == ScreenHeight) {
                    mOdRtmpPlayerLogic.setScreenHeight(mRect.bottom);
                }

                if (mLogger.isInfoEnabled()) {
                    mLogger.info("setScreenHeight bottom = {}", mRect.bottom);
                }
            }

            if (mRect.bottom != oldRect.bottom) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("onLayoutChange, newBottom = {}, oldBottom = {}, screenHeight : {}",
                            mRect.bottom, oldRect.bottom, ScreenHeight);
                }
            }
            // Hide is detected when the bottom grew by more than 50 px and ends past ScreenHeight
            // or within 20 px of it. For example, with ScreenHeight 1920, a bottom going from 1100
            // to 1910 grows by 810 and is 10 px short of the screen, so a showing keyboard is
            // marked hidden.
            if (mRect.bottom - oldRect.bottom > 50
                    && (mRect.bottom > ScreenHeight || Math.abs(ScreenHeight - mRect.bottom) < 20)) {
                if (imeShowing) {
                    imeShowing = false;
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("键盘隐藏");
                    }
                    onSoftKeyboardHide();
                }
            } else if (oldRect.bottom - mRect.bottom > 50
                    && mRect.bottom <= ScreenHeight * 4 / 5 && !imeShowing) {
                // Reached when the bottom shrank by more than 50 px to at most four fifths of
                // ScreenHeight while no keyboard was recorded. For example, with ScreenHeight
                // 1920, a bottom going from 1920 to 1100 shrinks by 820 and 1100 ≤ 1536, so the
                // keyboard counts as shown.
                imeShowing = true;
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("键盘弹出");
                }
                onSoftKeyboardShow();
            }
        }

    };

    /**
     * Only the top padding changes; the left, right and bottom padding are kept as they are.
     */
    private void onSoftKeyboardShow() {
        mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(), mRootLayoutPaddingTopWhenSoftKeyboardShow,
                mGameRootLayout.getPaddingRight(), mGameRootLayout.getPaddingBottom());
    }

    private void onSoftKeyboardHide() {
        mGameRootLayout.setPadding(mGameRootLayout.getPaddingLeft(), mRootLayoutPaddingTop,
                mGameRootLayout.getPaddingRight(), mGameRootLayout.getPaddingBottom());
    }


}
