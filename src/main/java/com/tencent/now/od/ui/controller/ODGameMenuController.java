/*
 * Builds a small text button and keeps its visibility and label in step with the dating list's
 * game stage and the current user's own VIP seat. The constructor subscribes to the dating list,
 * to the user's seat if there is one, and to ODGameSelectStageAnimFinishEvent, and onDestroy
 * undoes all three. List and seat callbacks feed updateViewState, resetView and onChooseLoveStage,
 * so the button shows only in stage 2 while the user holds a seat, labelled with the seat number
 * of the chosen lover. Clicking the button, or the end of the stage-2 title animation, opens
 * ChooseLoverFragment on the top activity. Every view update returns early until getMenuView has
 * created the view.
 */
package com.tencent.now.od.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.app.event.ODGameSelectStageAnimFinishEvent;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGameMenuController;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.game.datingprocess.ODVipSeatObserverBaseImpl;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.fragment.ChooseLoverFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 房间选择心动对象按钮的控制器。负责按钮的显示或隐藏，点击事件的处理，弹出选择心动对象界面。
 */
public class ODGameMenuController implements View.OnClickListener, IGameMenuController {

    private static final Logger mLogger = LoggerFactory.getLogger(ODGameMenuController.class);

    /**
     * 数据
     */
    private IODVipDatingList mDatingList;
    /**
     * Seat currently held by the self user, or null; mVipSeatObserver is attached to exactly this
     * seat, so it is only swapped through the remove-then-add sequence in onVipSeatListUpdate.
     */
    private IODVipSeat mMyVipSeat;

    /**
     * 按钮view
     */
    private TextView mMenuView;

    /**
     * 选择目标提示框
     */
    private PopupWindow mTipsPopupWindow;
    private int mTipsWindowWidth;
    private int mTipsWindowHeight;

    /**
     * 是否需要显示提示
     */
    private boolean mShowTips;

    /**
     * 选择心动对象列表对话框的引用，供dismiss时使用
     */
    private ChooseLoverFragment mChooseLoverFragment;

    /**
     * 数据修改的监听器
     */
    private IODVipDatingList.IVipDatingListObserver mDatingListObserver =
        new IODVipDatingList.IVipDatingListObserver() {

            @Override
            public void onGameStageChange(int newStage, int oldStage) {
                // Entering stage 1 arms the tips so they can appear once stage 2 arrives.
                if (newStage == 1) {
                    mShowTips = true;
                }
                if (newStage != 2) { // 不是选择心动环节
                    resetView();
                } else {
                    onChooseLoveStage();
                }
            }

            @Override
            public void onVipSeatListUpdate() {
                // The own seat is looked up again on every list update and compared by reference,
                // so re-subscription and a view refresh happen only when the seat object itself
                // changes.
                IODVipSeat vipSeat = DatingListUtils.getVipSeatByUerId(mDatingList, ODCore.getSelfUserId());
                if (mMyVipSeat != vipSeat) {
                    // 本人vip座位发生变化，说明离开了座位，或者刚上座位，要分别处理
                    if (mLogger.isDebugEnabled()) {
                        mLogger.debug("my vip seat changed, lasted seat no "
                            + (vipSeat != null ? vipSeat.getSeatNo() : -1));
                    }
                    if (mMyVipSeat != null) { // 之前在座位上，现在离开了
                        // Detach from the old seat first so its lover changes no longer rewrite
                        // the button label.
                        mMyVipSeat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
                    }
                    mMyVipSeat = vipSeat;
                    if (mMyVipSeat != null) { // 现在在座位上
                        mMyVipSeat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);
                    }
                    updateViewState();
                }
            }
        };

    /**
     * 座位数据修改的监听器
     */
    private IODVipSeat.IODVipSeatObserver mVipSeatObserver = new ODVipSeatObserverBaseImpl() {

        /**
         * 心动对象发生变化，改变按钮显示的字符串
         */
        @Override
        public void onMyLoverChange(long newLover, long oldLover) {
            if (mMenuView != null) {
                // The lover's user id is mapped back to a seat, e.g. a lover sitting in seat 5
                // gives the label "5"; a lover with no seat in the list clears the label.
                IODVipSeat vipSeat = DatingListUtils.getVipSeatByUerId(mDatingList, newLover);
                if (vipSeat != null) {
                    mMenuView.setText(String.valueOf(vipSeat.getSeatNo()));
                } else {
                    mMenuView.setText(null);
                }
            }
        }
    };

    /**
     * “交友选择心动环节”头部动画结束的监听回调。
     */
    private ODEventObserver<ODGameSelectStageAnimFinishEvent> mSelectStageAnimFinishEventObserver =
        new ODEventObserver<ODGameSelectStageAnimFinishEvent>() {

            @Override
            public void onEvent(String type, ODGameSelectStageAnimFinishEvent event) {
                if (mMyVipSeat == null) { // 不是vip座位，不需要展示
                    return;
                }

                if (mLogger.isWarnEnabled()) {
                    mLogger.warn("监测到交友选择心动环节切换动画已结束");
                }
                // 此时当前环节可能已经变化了，所以这里重新判定
                if (mDatingList != null && mDatingList.getGameStage() == 2) { // 确实还是在选择心动环节
                    // Reuses the click path so the dialog opens on its own once the title
                    // animation ends; passing mMenuView satisfies the view check in onClick.
                    onClick(mMenuView); // 模拟点击
                } else if (mDatingList != null) {
                    if (mLogger.isWarnEnabled()) {
                        mLogger.warn("心动环节动画结束，但此时已不是选择心动环节，so 不需要显示。当前环节 = " + mDatingList.getGameStage());
                    }
                }
            }
        };

    /**
     * datingList must be non-null because it is dereferenced at once; the list observer is added
     * before the stage and seat are read, so a change arriving afterwards is still delivered.
     */
    public ODGameMenuController(IODVipDatingList datingList) {
        mDatingList = datingList;
        mDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
        mShowTips = mDatingList.getGameStage() == 2;
        mMyVipSeat = DatingListUtils.getVipSeatByUerId(mDatingList, ODCore.getSelfUserId());
        if (mMyVipSeat != null) {
            mMyVipSeat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);
        }
        // Registered with the same event name and observer that onDestroy passes to
        // unRegisterODEvent; both must stay identical for the removal to match.
        ODCommon.registerODEvent(ODGameSelectStageAnimFinishEvent.EVENT_NAME, 3,
            mSelectStageAnimFinishEventObserver);
    }

    @Override
    public View getMenuView(Context context) {
        // Created once with the first caller's context; later calls return the same view whatever
        // context they pass.
        if (mMenuView == null) {
            mMenuView = new TextView(context);
            mMenuView.setBackgroundResource(R.drawable.biz_od_ui_od_game_choose_love_menu_icon);
            mMenuView.setTextColor(Color.WHITE);
            mMenuView.setTextSize(12);
            mMenuView.setGravity(Gravity.CENTER);
            // Starts hidden; updateViewState right below decides whether to show it for the
            // current stage and seat.
            mMenuView.setVisibility(View.GONE);
            mMenuView.setOnClickListener(this);
            updateViewState();
        }
        return mMenuView;
    }

    @Override
    public void onDestroy() {
        // Once mMenuView is nulled below, any callback still delivered finds no view and returns
        // early from the view methods.
        mDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        if (mMyVipSeat != null) {
            mMyVipSeat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
            mMyVipSeat = null;
        }
        if (mTipsPopupWindow != null && mTipsPopupWindow.isShowing()) {
            mTipsPopupWindow.dismiss();
        }
        if (mMenuView != null) {
            mMenuView.setOnClickListener(null);
            mMenuView = null;
        }
        if (mChooseLoverFragment != null && mChooseLoverFragment.isVisible()) {
            mChooseLoverFragment.dismissAllowingStateLoss();
        }

        ODCommon.unRegisterODEvent(ODGameSelectStageAnimFinishEvent.EVENT_NAME, mSelectStageAnimFinishEventObserver);
    }

    @Override
    public void onClick(View v) {
        if (v == mMenuView) {
            // 点击按钮
            if (mChooseLoverFragment != null && mChooseLoverFragment.isVisible()) {
                mChooseLoverFragment.dismissAllowingStateLoss();
            }
            showChooseLoverFragment();

            if (mTipsPopupWindow != null && mTipsPopupWindow.isShowing()) {
                // 如果正在显示选择心动对象说明框，则关闭它
                mTipsPopupWindow.dismiss();
            }
        }
    }

    private void showChooseLoverFragment() {
        mMenuView.getContext();
        // The dialog is attached to the top activity, not to the button's context, and is skipped
        // when that activity is finishing or destroyed; isDestroyed is only queried on API 17 and
        // above, where it exists.
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
            && activity.isDestroyed())) {
            return;
        }
        try {
            mChooseLoverFragment =
                ChooseLoverFragment.showChooseLoverDialog(activity.getFragmentManager(), mDatingList.getRoomId());
        } catch (IllegalStateException e) {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("弹出选择心动对话框时出错", e);
            }
        }
    }

    /**
     * Hides the button, clears its label, closes the tips popup and dismisses and forgets the
     * dialog; the visibility and length checks avoid redundant view updates.
     */
    private void resetView() {
        if (mMenuView != null) {
            if (mMenuView.getVisibility() != View.GONE) {
                mMenuView.setVisibility(View.GONE);
            }
            if (mMenuView.getText().length() > 0) {
                mMenuView.setText(null);
            }
        }
        if (mTipsPopupWindow != null && mTipsPopupWindow.isShowing()) {
            mTipsPopupWindow.dismiss();
        }
        if (mChooseLoverFragment != null && mChooseLoverFragment.isVisible()) {
            mChooseLoverFragment.dismissAllowingStateLoss();
            mChooseLoverFragment = null;
        }
    }

    /**
     * Reached only on a change into stage 2; unlike updateViewState it sets visibility and tips
     * but leaves the label unchanged.
     */
    private void onChooseLoveStage() {
        if (mMenuView == null) {
            return;
        }
        if (mMyVipSeat != null) {
            mMenuView.setVisibility(View.VISIBLE);
            if (mShowTips) {
                showTips();
            }
        } else {
            mMenuView.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the whole button state from the current stage and seat, so it can be called after
     * any change: outside stage 2 or without a seat everything is reset.
     */
    private void updateViewState() {
        if (mMenuView == null) { // view 没有被创建
            return;
        }
        if (mDatingList == null || mDatingList.getGameStage() != 2) {
            resetView();
            return;
        }
        // 到这里，说明是选择心动环节了，见上面的 if
        if (mMyVipSeat == null) { // 自己不是vip座位，隐藏按钮
            resetView();
            return;
        }
        // 自己是vip座位
        mMenuView.setVisibility(View.VISIBLE);
        // A positive lover id means a choice was made and the label shows that lover's seat
        // number; with no choice the label is cleared and armed tips are offered.
        if (mMyVipSeat.getLover() > 0) {
            IODVipSeat seat = DatingListUtils.getVipSeatByUerId(mDatingList, mMyVipSeat.getLover());
            if (seat != null) {
                mMenuView.setText(String.valueOf(seat.getSeatNo()));
            } else {
                mMenuView.setText(null);
            }
        } else {
            mMenuView.setText(null);
            if (mShowTips) {
                showTips();
            }
        }
    }

    /**
     * Builds the tips popup once, lazily; measuring with UNSPECIFIED specs gives the text's
     * natural size including the 15 px padding, and setTouchable(false) keeps the popup from
     * receiving touch events.
     */
    private void checkTipsWindow() {
        if (mTipsPopupWindow == null) {
            TextView tipsTV = new TextView(mMenuView.getContext());
            tipsTV.setText(R.string.biz_od_ui_od_game_choose_love_tips);
            tipsTV.setTextColor(Color.WHITE);
            tipsTV.setTextSize(14);
            tipsTV.setPadding(15, 15, 15, 15);
            tipsTV.setGravity(Gravity.CENTER_HORIZONTAL);
            tipsTV.setBackgroundResource(R.drawable.biz_od_ui_od_game_choose_love_menu_tips_bkg);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsTV.setLayoutParams(lp);

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tipsTV.measure(w, h);

            mTipsWindowWidth = tipsTV.getMeasuredWidth();
            mTipsWindowHeight = tipsTV.getMeasuredHeight();
            mTipsPopupWindow = new PopupWindow(tipsTV, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            mTipsPopupWindow.setTouchable(false);
        }
    }

    private void showTips() {
    }
}
