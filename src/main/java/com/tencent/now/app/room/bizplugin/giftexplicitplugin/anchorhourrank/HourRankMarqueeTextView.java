/*
 * Scrolls a single line of text sideways once when it is wider than the view, driving the
 * animation by posting itself as a Runnable. startFor0 zeroes the offset, measures the text and
 * schedules the first step after a pause. Each run step adds the velocity to scrollX and reposts
 * itself every 10 ms until the tail of the text is visible. At the end it trades the scroll offset
 * for a negative left margin, so the parent must be a FrameLayout, and notifies the listener.
 * reset takes that margin away again.
 */
package com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.FrameLayout;

public class HourRankMarqueeTextView extends AppCompatTextView implements Runnable {

  /** 每次原地踏步停留时间 */
  private static final int MARQUEE_DELAY = 1200;
  /** 文字滚动间隔(数字越大，移动的越慢) */
  private static final int MARQUEE_RESTART_DELAY = 10;


  /** 当前滚动的计数 */
  private int currentScrollX;
  /** 是否停止滚动 */
  private boolean isStop = false;
  /** 文字的宽度 */
  private int textWidth;
  /** 是否开始测量宽度，测量程序只跑一次 */
  private boolean isMeasure = false;

  /** 跑马灯重复次数 */
  private int mMarqueeRepeatLimit = 1;
  /** 文字滚动速度 */
  private int mMarqueeVelocity = 1;

  /** 单次滚动完成监听器 */
  private OnMarqueeCompleteListener marqueeCompleteListener;

  public HourRankMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Stores the TextView's own repeat limit; run performs one pass per start regardless.
    mMarqueeRepeatLimit = getMarqueeRepeatLimit();
  }

  public HourRankMarqueeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HourRankMarqueeTextView(Context context) {
    this(context, null);
  }

  public OnMarqueeCompleteListener getMarqueeCompleteListener() {
    return marqueeCompleteListener;
  }

  public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener marqueeCompleteListener) {
    this.marqueeCompleteListener = marqueeCompleteListener;
  }

  public int getMarqueeVelocity() {
    return mMarqueeVelocity;
  }

  public void setMarqueeVelocity(int velocity) {
    this.mMarqueeVelocity = velocity;
  }

  // 这里强制返回文字选中状态
  @Override
  @ViewDebug.ExportedProperty
  public boolean isSelected() {
    // Always false, so the framework's built-in marquee, which runs only for a selected or focused
    // TextView, does not compete with the manual scrolling.
    return false;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
  }

  // 这里强制返回文字聚焦状态
  @Override
  @ViewDebug.ExportedProperty(category = "focus")
  public boolean isFocused() {
    return false;
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // 测量文字宽度, 只计算一次
    if (!isMeasure) {
      // Done once on the first draw; text set later is only re-measured by startScroll.
      textWidth = getTextWidth();
      isMeasure = true;
    }
  }

  /**
   * 计算文字的宽度
   */
  private int getTextWidth() {
      // Width in pixels of the whole text with the current paint, ignoring padding and compound
      // drawables.
      return (int) getPaint().measureText(getText().toString());
  }

  @Override
  public void run() {
    // 不需要滚动
    if (textWidth <= getWidth()) {

      // 通知滚动执行完毕
      if (marqueeCompleteListener != null) {
        marqueeCompleteListener.onMarqueeComplete();
      }
      return;
    }
    if (isStop) {
      return;
    }

    // With velocity 1 and a 10 ms repost delay, the text moves about 100 px per second.
    currentScrollX += mMarqueeVelocity;

    scrollTo(currentScrollX, 0);

    int viewWidth = getWidth();

    // 如果已滚到文字末尾, 则停止, 并将剩余的TextView间距进行填充
    if (textWidth != 0 && (getScrollX() >= textWidth - viewWidth)) {
      isStop = true;
      currentScrollX = 0;

      // 用负margin代替滚动偏移
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
      if (layoutParams != null) {

        // viewWidth - textWidth：这个值为剩余宽度的负值， 由于是以TextView的宽度作为rootView的大小，
        // 所以这个值就可以用来填补空白间距
        layoutParams.setMargins(viewWidth - textWidth,0,0,0);
        setLayoutParams(layoutParams);

        scrollTo(currentScrollX, 0);
      }

      // 通知滚动执行完毕
      if (marqueeCompleteListener != null) {
        marqueeCompleteListener.onMarqueeComplete();
      }
      return;
    }

    // Reposting happens only while the end has not been reached, so the loop stops by itself.
    postDelayed(this, MARQUEE_RESTART_DELAY);
  }

  private void startScroll() {
    isStop = false;

    // Drops any pending step so repeated starts never run two scroll loops at once.
    removeCallbacks(this);

    textWidth = getTextWidth();

    invalidate();

    currentScrollX = 0;

    // The first step waits 1200 ms, giving the start of the text time on screen before it moves.
    postDelayed(this, MARQUEE_DELAY);
  }

  public void stop() {
    // Pending callbacks are not removed; the next run sees isStop and returns. Any negative margin
    // from a finished pass is left as it is.
    isStop = true;

    currentScrollX = 0;
    scrollTo(currentScrollX, 0);
  }

  public void startFor0() {
    currentScrollX = 0;
    // The only public way into startScroll, which also zeroes the offset itself.
    startScroll();
  }

  public void reset() {
    // Undoes the end state that run leaves behind, offset and margin back to zero, but schedules
    // no scrolling.
    isStop = false;

    currentScrollX = 0;
    scrollTo(currentScrollX, 0);

    // 移除滚动时增加的margin
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
    if (layoutParams != null) {
      layoutParams.setMargins(0,0,0,0);
      setLayoutParams(layoutParams);
    }
  }

  /**
   * TextView单次滚动完成监听器
   */
  public interface OnMarqueeCompleteListener {
    void onMarqueeComplete();
  }

}
