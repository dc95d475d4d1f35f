/*
 * Shows a small popup above an anchor view with the text "升级需" plus the value still needed to
 * reach the next level. onValueToNextLevelChange drives it. A change from 0 to a positive value
 * starts a repeating timer on the anchor's message queue that re-shows the tip every interval, and
 * a change from positive back to 0 stops the timer and hides the tip. The tip also shows at once
 * when the value becomes exactly 50, 500 or 5000. Each show schedules an auto-hide after 5
 * seconds, and destroy stops the timer and hides the tip.
 */
package com.tencent.now.od.ui.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NextLevelTipsController {

  private final int mSeatNo;
  private Logger mLogger = LoggerFactory.getLogger(NextLevelTipsController.class);
  /**
   * 5 * 60 * 1000 = 300000 ms, five minutes.
   */
  private static final long DEFAULT_INTERVAL = 5 * 60 * 1000;

  /**
   * Read each time the repeat runnable is posted, so a new value set through the setter applies
   * from the next post; a wait already pending keeps its old delay.
   */
  private long mShowNextLevelTipsInterval = DEFAULT_INTERVAL;
  // 距离下一级的价值
  private int mValue2NextLevel;
  private TextView mNextLevelTipsView;
  private PopupWindow mTipWindow;
  // 定时显示的view
  private View mAnchorView;

  /**
   * Shows the tip, then reposts itself; removing pending copies first keeps at most one queued
   * repeat.
   */
  private Runnable mRepeatShowNextLevelTipsRunnable = new Runnable() {
    @Override
    public void run() {
      showNextLevelTips(mValue2NextLevel);
      if (mAnchorView != null) {
        mAnchorView.removeCallbacks(mRepeatShowNextLevelTipsRunnable);
        mAnchorView.postDelayed(this, mShowNextLevelTipsInterval);
      }
    }
  };
  /**
   * Posted by every show with a 5000 ms delay; it hides the tip only if the window is still
   * showing.
   */
  private Runnable mDelayHideNextLevelTipsRunnable = new Runnable() {
    @Override
    public void run() {
      if (mTipWindow != null && mTipWindow.isShowing()) {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("座位{}，自动隐藏tips", mSeatNo);
        }
        hideNextLevelTips();
      }
    }
  };

  /**
   * 升级tips控制器
   *
   * @param anchorView        用于定位的view
   * @param valueToNextLevel  距离下一级的值时间，默认会启动定时显示升级tips
   * @param seatNo            座位号，用于log打印
   */
  public NextLevelTipsController(View anchorView, int valueToNextLevel, int seatNo) {
    mAnchorView = anchorView;
    mValue2NextLevel = valueToNextLevel;
    mSeatNo = seatNo;
    // Treating the old value as 0 starts the timer for any positive start value. For example, 50
    // also shows the tip immediately, so the anchor must already be non-null here.
    if (valueToNextLevel > 0) {
      onValueToNextLevelChange(valueToNextLevel, 0);
    }
  }

  /**
   * 设置显示间隔
   *
   * @param interval  单位毫秒
   */
  public void setShowNextLevelTipsInterval(long interval) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("座位{}，setShowNextLevelTipsInterval: {}", mSeatNo, interval);
    }
    // Non-positive input falls back to the default, so 0 or -1 gives 300000 ms.
    if (interval <= 0) interval = DEFAULT_INTERVAL;
    if (mShowNextLevelTipsInterval != interval) {
      mShowNextLevelTipsInterval = interval;
    }
  }

  public void onValueToNextLevelChange(int newValue, int oldValue) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("座位{}，onValueToNextLevelChange: {} -> {}", mSeatNo, oldValue, newValue);
    }

    mValue2NextLevel = newValue;
    // The timer changes only when the value crosses zero; a change from 120 to 80 leaves the
    // running timer as it is.
    if (oldValue == 0 && newValue > 0) {
      startupShowNextLevelTipsInterval();
    } else if (newValue == 0 && oldValue > 0) {
      stopShowNextLevelTipsInterval();
    }

    // A negative value neither shows nor hides the tip.
    if (newValue > 0) {
      if (checkValueCanFireTips(newValue)) {
        showNextLevelTips(newValue);
      }
    } else if (newValue == 0) {
      hideNextLevelTips();
    }
  }

  public void destroy() {
    clearNextLevelTips();
  }

  private void initTipsWindow() {
    if (mTipWindow == null) {
      mNextLevelTipsView = new TextView(mAnchorView.getContext());
      // Converts 6 dp to pixels with rounding; at density 3 this gives 18.5, which becomes 18 px,
      // and the drawable padding is 6 px.
      int tipDim = (int) (6 * mAnchorView.getResources().getDisplayMetrics().density + 0.5f);
      mNextLevelTipsView.setPadding(tipDim, tipDim, tipDim, tipDim);
      mNextLevelTipsView.setCompoundDrawablePadding(tipDim / 3);
      mNextLevelTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
      mNextLevelTipsView.setTextColor(0xFF955C00);
      mNextLevelTipsView.setBackgroundResource(R.drawable.biz_od_ui_value_to_next_level_tips_bg);
      mNextLevelTipsView.setGravity(Gravity.CENTER);
      Drawable d = mAnchorView.getResources().getDrawable(R.drawable.coin);
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      mNextLevelTipsView.setCompoundDrawables(null, null, d, null);

      // The popup takes neither touches nor focus.
      mTipWindow = new PopupWindow(mNextLevelTipsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      mTipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      mTipWindow.setTouchable(false);
      mTipWindow.setFocusable(false);
    }
  }

  /**
   * 启动定时循环显示升级tips
   */
  private void startupShowNextLevelTipsInterval() {
    if (mAnchorView != null) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("座位{}，启动间隔tips: interval={}", mSeatNo, mShowNextLevelTipsInterval);
      }
      mAnchorView.removeCallbacks(mRepeatShowNextLevelTipsRunnable);
      // The first repeated show comes after a full interval, not immediately.
      mAnchorView.postDelayed(mRepeatShowNextLevelTipsRunnable, mShowNextLevelTipsInterval);
    }
  }

  /**
   * 停止定时循环显示下一级tips
   */
  private void stopShowNextLevelTipsInterval() {
    if (mAnchorView != null) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("座位{}，移除间隔tips", mSeatNo);
      }
      mAnchorView.removeCallbacks(mRepeatShowNextLevelTipsRunnable);
    }
  }

  /**
   * 清理升级tip，移除定时器和隐藏tips
   */
  private void clearNextLevelTips() {
    stopShowNextLevelTipsInterval();
    hideNextLevelTips();
  }

  private void showNextLevelTips(int valueToNextLevel) {
    if (mTipWindow == null) {
      initTipsWindow();
    }
    mNextLevelTipsView.setText("升级需" + String.valueOf(valueToNextLevel));

    if (!mTipWindow.isShowing()) {
      // Measures with UNSPECIFIED specs when a view has not been laid out yet, so the offsets
      // below have real sizes on the first show.
      if (mNextLevelTipsView.getMeasuredWidth() <= 0) {
        mNextLevelTipsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      }
      if (mAnchorView.getMeasuredWidth() <= 0) {
        mAnchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      }
      // Centres the tip horizontally: an anchor 200 px wide and a tip 100 px wide give an offset
      // of 50. The vertical offset lifts the tip from below the anchor so its middle sits on the
      // anchor's top edge; an anchor 100 px high and a tip 40 px high give -120.
      int widthDiff =
        (mAnchorView.getMeasuredWidth() - mNextLevelTipsView.getMeasuredWidth()) / 2;
      int heightDiff = -mAnchorView.getMeasuredHeight() - mNextLevelTipsView.getMeasuredHeight() / 2;
      if (mLogger.isInfoEnabled()) {
        mLogger.info("座位{}，显示tips. valueToNextLevel = {}", mSeatNo, valueToNextLevel);
      }
      try {
        mTipWindow.showAsDropDown(mAnchorView, widthDiff, heightDiff);
      } catch (Exception e) {
        if (mLogger.isErrorEnabled()) {
          mLogger.error("座位" + mSeatNo + "显示tips出错", e);
        }
      }
    }
    // Reposting resets the 5-second auto-hide even when the tip was already showing, for example
    // when the text is updated.
    mAnchorView.removeCallbacks(mDelayHideNextLevelTipsRunnable);
    mAnchorView.postDelayed(mDelayHideNextLevelTipsRunnable, 5000);
  }

  private void hideNextLevelTips() {
    // Errors from dismiss are logged and not rethrown.
    if (mTipWindow != null && mTipWindow.isShowing()) {
      try {
        mTipWindow.dismiss();
      } catch (Exception e) {
        if (mLogger.isErrorEnabled()) {
          mLogger.error("座位" + mSeatNo + "隐藏tips出错", e);
        }
      }
    }
  }

  /**
   * 判断当前值是否需要弹出tips
   */
  private boolean checkValueCanFireTips(int value) {
    // Only exact matches fire a tip, so 49 or 51 does not.
    return value == 50 || value == 500 || value == 5000;
  }

}
