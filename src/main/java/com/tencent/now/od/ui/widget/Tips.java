/*
 * Shows a short text bubble with a small arrow in a PopupWindow anchored to a view, and optionally
 * hides it after a delay. The static showTips and showTipsOffset helpers create an instance, set
 * its options and call show. show builds the popup once, applies colors, text and padding, and
 * resolves SHOW_AUTO to above or below from where the anchor sits on screen. It re-measures the
 * content only while mNeedMeasure is set, then clamps the bubble horizontally to the screen while
 * moving the arrow so it still points at the anchor. Each show restarts the auto-dismiss timer on
 * the main-thread handler, and dismiss cancels it.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 显示tips
 */

public class Tips {

  private Logger mLogger = LoggerFactory.getLogger(Tips.class);

  private int mBgColor = 0xFFFFFFFF;

  private int mTextColor = 0xFF000000;

  private int mTextSize = 12;

  private int mLeftPadding, mTopPadding, mRightPadding, mBottomPadding;

  private int mWidth;

  /**
   * Set by any setter that changes the measured size of the bubble and by a change of arrow side;
   * show re-measures the content layout only while it is true and then clears it.
   */
  private boolean mNeedMeasure = true;

  private PopupWindow mPopupWindow;

  /**
   * Padding is pushed to the text view only after setPadding has been called, so otherwise the
   * layout's own padding stays in effect.
   */
  private boolean mIsSetPadding = false;

  /**
   * 最后一次显示的位置
   */
  private int mLastShowPosition = SHOW_AUTO;

  /**
   * 显示自动判断位置
   */
  public static final int SHOW_AUTO = 0;

  /**
   * 显示到 上方
   */
  public static final int SHOW_ABOVE = 1;

  /**
   * 显示到 下方
   */
  public static final int SHOW_BELOW = 2;

  private View mContentLayout;
  private TextView mContentTextView;
  private TriangleView mTriangleViewAbove;  // 上方的气泡小箭头
  private TriangleView mTriangleViewBelow;  // 下方的气泡小箭头

  /**
   * 关联弹窗的 x方向偏移量
   */
  private int mOffsetX = 0;

  /**
   * y方向偏移量
   */
  private int mOffsetY = 0;

  /**
   * Bound to the main looper, so the auto-dismiss runnable runs on the UI thread.
   */
  private Handler mUiHandler = new Handler(Looper.getMainLooper());
  private boolean mAutoDismiss = true;
  /**
   * Zero means show falls back to AUTO_DISMISS_DURATION, 8000 ms.
   */
  private long mDuration = 0;

  private PopupWindow.OnDismissListener mOnDismissListener;

  /**
   * tips文案
   */
  private String mTipsMsg;

  public Tips() {
  }

  public Tips(String msg) {
    mTipsMsg = msg;
  }

  public Tips(String msg, int bgColor) {
    mTipsMsg = msg;
    mBgColor = bgColor;
  }

  /**
   * 显示tips
   */
  public static Tips showTips(final String tipsMsg, View anchorView) {
    return showTips(tipsMsg, anchorView, SHOW_AUTO);
  }

  /**
   * 显示tips 偏移
   */
  public static Tips showTipsOffset(final String tipsMsg, View anchorView, int offsetX, int offsetY) {
    return showTipsOffset(tipsMsg, anchorView, SHOW_AUTO, offsetX, offsetY);
  }

  /**
   * 显示tips到指定位置
   *
   * @param position 显示的位置
   */
  public static Tips showTips(final String tipsMsg, View anchorView, @ShowPosition int position) {
    return showTipsOffset(tipsMsg, anchorView, position, 0, 0);
  }

  /**
   * 显示tips 指定显示时间
   *
   * @param duration 自动消失毫秒数
   */
  public static Tips showTips(final String tipsMsg, View anchorView, @ShowPosition int position, long duration) {
    // Unlike the other static helpers, this one leaves the offsets at zero and sets the dismiss
    // delay instead.
    Tips tips = new Tips(tipsMsg);
    tips.setAutoDismiss(true, duration);
    tips.show(anchorView, position);
    return tips;
  }

  /**
   * 显示tips 带偏移设置
   */
  public static Tips showTipsOffset(final String tipsMsg, View anchorView, @ShowPosition int position, int offsetX, int offsetY) {
    Tips tips = new Tips(tipsMsg);
    tips.setOffset(offsetX, offsetY);
    tips.show(anchorView, position);
    return tips;
  }

  public void setTipsMsg(String msg) {
    // TextUtils.equals treats two nulls as equal, so setting the same text again, including null,
    // keeps the cached measurement.
    if (!TextUtils.equals(mTipsMsg, msg)) {
      mTipsMsg = msg;

      mNeedMeasure = true;
    }
  }

  public void setBackgroundColor(int color) {
    mBgColor = color;
  }

  public void setTextColor(int color) {
    mTextColor = color;
  }

  public void setTextSize(int size) {
    if (mTextSize != size) {
      mTextSize = size;
      mNeedMeasure = true;
    }
  }

  public void setPadding(int left, int top, int right, int bottom) {
    mLeftPadding = left;
    mTopPadding = top;
    mRightPadding = right;
    mBottomPadding = bottom;
    mNeedMeasure = true;
    mIsSetPadding = true;
  }

  public void setWidth(int width) {
    mWidth = width;
    mNeedMeasure = true;
  }

  /**
   * Offsets are added after measuring, so changing them does not set mNeedMeasure.
   */
  public void setOffset(int x, int y) {
    if (mOffsetX != x) {
      mOffsetX = x;
    }

    if (mOffsetY != y) {
      mOffsetY = y;
    }
  }

  public void setAutoDismiss(boolean autoDismiss) {
    mAutoDismiss = autoDismiss;
  }

  public void setAutoDismiss(boolean autoDismiss, long duration) {
    mAutoDismiss = autoDismiss;
    mDuration = duration;
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    mOnDismissListener = listener;
  }

  private static final long AUTO_DISMISS_DURATION = 8000;

  private GradientDrawable mBgDrawable;
  private int mBgDrawableRadius;

  private void buildTipsPopupWindow(Context context) {
    // The popup and its views are created on the first show only and reused by every later show;
    // the layout is inflated from AppRuntime's context.
    if (null == mPopupWindow) {
      Context appContext = AppRuntime.getContext();

      View contentView = LayoutInflater.from(appContext).inflate(R.layout.biz_od_ui_tips_layout, null);
      mContentLayout = contentView;
      mContentTextView = (TextView) contentView.findViewById(R.id.tipsTextView);
      mTriangleViewAbove = (TriangleView) contentView.findViewById(R.id.triangleViewAbove);
      mTriangleViewBelow = (TriangleView) contentView.findViewById(R.id.triangleViewBelow);

      Resources res = contentView.getResources();
      // The float density is cast to int before multiplying, so a density of 3.0 gives a 9 px
      // corner radius and 2.75 gives 6 px.
      mBgDrawableRadius = (int) res.getDisplayMetrics().density * 3;
      mBgDrawable = new GradientDrawable();
      mBgDrawable.setCornerRadius(mBgDrawableRadius);

      mContentTextView.setBackgroundDrawable(mBgDrawable);

      mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      mPopupWindow.setOutsideTouchable(true);
      // Not touchable, so touches reach the views beneath while the bubble is shown; it also never
      // takes focus.
      mPopupWindow.setTouchable(false);
      mPopupWindow.setFocusable(false);
      mPopupWindow.setContentView(contentView);
      // The wrapper reads mOnDismissListener at dismiss time, so a listener set after the first
      // show is still called.
      mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          if (null != mOnDismissListener) {
            mOnDismissListener.onDismiss();
          }
        }
      });
    }
  }

  /**
   * 是否正在显示
   */
  public boolean isShowing() {
    return null != mPopupWindow && mPopupWindow.isShowing();
  }

  /**
   * 隐藏弹窗
   */
  public void dismiss() {
    if (null != mPopupWindow && mPopupWindow.isShowing()) {
      try {
        mPopupWindow.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Runs even when the popup was not showing, so no pending auto-dismiss stays queued.
    mUiHandler.removeCallbacks(mAutoDismissRunnable);
  }

  /**
   * 显示Tips提示
   */
  public void show(View anchorView) {
    show(anchorView, SHOW_AUTO);
  }

  /**
   * 显示Tips提示
   */
  public void show(View anchorView, int showPosition) {
    // Must come first: every view and drawable used below is created there.
    buildTipsPopupWindow(anchorView.getContext());

    mBgDrawable.setColor(mBgColor);
    mContentTextView.setTextColor(mTextColor);
    if (mIsSetPadding) {
      mContentTextView.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
    }
    mContentTextView.setText(mTipsMsg);
    mContentTextView.setTextSize(mTextSize);

    Paint paint = mContentTextView.getPaint();
    // Width of the text on one line at the new size; only when it exceeds a nonzero mWidth is the
    // text view fixed to mWidth so it wraps, otherwise its layout params are left as they are.
    float msgWidth = paint.measureText(mTipsMsg);
    if (0 != mWidth && msgWidth > mWidth) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) mContentTextView.getLayoutParams();
      if (null == layoutParams) {
        layoutParams = new ViewGroup.MarginLayoutParams(mWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      layoutParams.width = mWidth;
      mContentTextView.setLayoutParams(layoutParams);
    }

    mTriangleViewAbove.setColor(mBgColor);
    mTriangleViewBelow.setColor(mBgColor);

    // 计算展示位置
    int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
    int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
    int[] anchorPos = new int[2];
    anchorView.getLocationOnScreen(anchorPos);
    final Rect anchorRect = new Rect(anchorPos[0], anchorPos[1],
        anchorPos[0] + anchorView.getWidth(), anchorPos[1] + anchorView.getHeight());

    // 优先搁置在下方
    if (SHOW_AUTO == showPosition) {
      // With a 2000 px screen, an anchor whose top is at 1500 or lower goes above; so does one
      // spanning 1200 to 1300 (bottom past 500, center 1250 past 1000); one spanning 100 to 200
      // goes below.
      if (anchorRect.top >= screenHeight * 3 / 4 || (anchorRect.bottom > screenHeight / 4 && anchorRect.centerY() > screenHeight / 2)) {
        showPosition = SHOW_ABOVE;
      } else {
        showPosition = SHOW_BELOW;
      }
    }

    if (mLogger.isInfoEnabled()) {
      mLogger.info("anchor view position : {}, show at : {}, offsetX={}, offsetY={}", anchorRect, showPosition, mOffsetX, mOffsetY);
    }

    // 当前使用的气泡箭头
    View triangleView;
    if (showPosition == SHOW_ABOVE) {
      this.mTriangleViewBelow.setVisibility(View.GONE);
      this.mTriangleViewAbove.setVisibility(View.VISIBLE);
      triangleView = this.mTriangleViewAbove;
    } else {
      this.mTriangleViewBelow.setVisibility(View.VISIBLE);
      this.mTriangleViewAbove.setVisibility(View.GONE);
      triangleView = this.mTriangleViewBelow;
    }

    // 上次计算 位置修改了
    if (mLastShowPosition != showPosition) {
      mLastShowPosition = showPosition;
      mNeedMeasure = true;
    }

    // tips气泡所在容器View测量
    if (mNeedMeasure) {
      // AT_MOST lets the bubble wrap its content up to the screen size; the measured width and
      // height feed both offset computations below.
      mContentLayout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
      mNeedMeasure = false;
    }

    int anchorViewWidth = anchorView.getWidth();
    int anchorViewHeight = anchorView.getHeight();

    // 计算气泡水平位置
    int offsetX = computeOffsetXAndAdjustTriangleViewMargin(anchorRect, triangleView, screenWidth);

    // 计算气泡垂直方向位置
    int offsetY = 0;
    // showAsDropDown places the popup under the anchor, so for any side other than below it is
    // moved up by the anchor height plus the bubble height, e.g. a 100 px anchor and 80 px bubble
    // give -180 before mOffsetY is added.
    if (showPosition != SHOW_BELOW) {
      offsetY -= (anchorViewHeight + mContentLayout.getMeasuredHeight());
    }
    offsetY += mOffsetY;

    if (mLogger.isInfoEnabled()) {
      mLogger.info("tips content width={}, height={}",
          mContentLayout.getMeasuredWidth() - mContentLayout.getPaddingLeft() - mContentLayout.getPaddingRight(),
          mContentLayout.getMeasuredHeight() - mContentLayout.getPaddingTop() - mContentLayout.getPaddingBottom(),
          offsetX, offsetY);
    }
    // 显示Tips提示信息
    mPopupWindow.showAsDropDown(anchorView, offsetX, offsetY);
    // Any earlier timer is removed first, so showing again restarts the countdown instead of
    // letting an older one dismiss the new bubble early.
    mUiHandler.removeCallbacks(mAutoDismissRunnable);
    if (mAutoDismiss) {
      mUiHandler.postDelayed(mAutoDismissRunnable, (0 != mDuration ? mDuration : AUTO_DISMISS_DURATION));
    }
  }

  private Runnable mAutoDismissRunnable = new Runnable() {
    @Override
    public void run() {
      dismiss();
    }
  };

  /**
   * 计算TextView的left偏移量和TriangleView的左外边距
   */
  private int computeOffsetXAndAdjustTriangleViewMargin(Rect anchorRect, View triangleView, int screenWidth) {
    // 默认偏移量
    int offsetX = -(mContentLayout.getMeasuredWidth() - anchorRect.width()) / 2 + mOffsetX;
    // The offset above centers the bubble on the anchor, e.g. a 300 px bubble over a 100 px anchor
    // gives -100, plus mOffsetX; the two bounds here are the screen edges.
    int liftX = 0;
    int rightX = screenWidth + 0;

    // The arrow's left margin is kept between the corner radius and maxMargin, the inner width
    // minus arrow width minus radius, and starts midway between them, which centers it under the
    // bubble.
    View scalingView = mContentLayout;

    // 箭头左外边距的上限
    int maxMargin = scalingView.getMeasuredWidth() - scalingView.getPaddingLeft() - scalingView.getPaddingRight()
        - triangleView.getMeasuredWidth() - mBgDrawableRadius;

    // 箭头默认居中
    int triangleMarginLeft = (mBgDrawableRadius + maxMargin) / 2;
    if (mLogger.isInfoEnabled()) {
      mLogger.info("triangle init marginLeft = {}", triangleMarginLeft);
    }
    int maxOffset;

    // 气泡tips超出左侧屏幕了
    if (anchorRect.left + offsetX < liftX) {
      // Example: anchor left 20 with offset -100 puts the bubble at -80, so offsetX becomes -20 to
      // pin it to the left edge and the arrow moves 80 px left to stay under the anchor.
      maxOffset = Math.abs(anchorRect.left + offsetX + liftX);
      offsetX = -(anchorRect.left + liftX);
      triangleMarginLeft -= maxOffset;
    }

    // 气泡tips超出了右侧屏幕了
    if (anchorRect.left + offsetX + mContentLayout.getMeasuredWidth() > rightX) {
      // Example: screen 1080, anchor left 1000, bubble 300 wide, offsetX -120 ends at 1180;
      // offsetX drops by 100 and the arrow moves 100 px right.
      maxOffset = anchorRect.left + offsetX + mContentLayout.getMeasuredWidth() - rightX;
      offsetX -= maxOffset;
      triangleMarginLeft += maxOffset;//计算箭头的leftMargin时需要添加此偏移量
    }

    // 限制triangleMergin在圆角范围外
    if (triangleMarginLeft < mBgDrawableRadius) {
      // Keeps the arrow off the rounded corners; if maxMargin is below the radius, the radius
      // wins.
      triangleMarginLeft = mBgDrawableRadius;
    } else {
      if (triangleMarginLeft > maxMargin) {
        triangleMarginLeft = maxMargin;
      }
    }

    if (mLogger.isInfoEnabled()) {
      mLogger.info("triangle width {} final marginLeft {} ", triangleView.getMeasuredWidth(), triangleMarginLeft);
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) triangleView.getLayoutParams();
    // setLayoutParams is called only when the margin changed, so repeat shows at the same spot do
    // not request a new layout.
    if (triangleMarginLeft != layoutParams.leftMargin) {
      layoutParams.leftMargin = triangleMarginLeft;
      triangleView.setLayoutParams(layoutParams);
    }
    return offsetX;
  }

  /**
   * 显示位置
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ShowPosition {}
}
