/*
 * A custom View that scrolls a row of coloured text segments leftward over a rounded background
 * pill, with a flower icon drawn at its left. setData joins the segments to measure their width
 * and works out the total scroll distance. startLoop then switches to the moving state and, after
 * a delay, runs updateTask every 30 ms; each run advances a 0-to-1 progress value and derives the
 * text's x position from it. When progress reaches 1, a 200 ms fade runs, then the view hides and
 * notifies the listener. onDraw measures the string that setData builds.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.room.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义View<br/>
 * 1. 实现文字滚动效果
 */
public class MarqueeTextView extends View {

  private static final String TAG = "MarqueeTextView";
  // 两段文字之间的间距
  private static final int TEXT_GAP = 30;
  private static final int FRAME_RATE = 30; //绘制速率   30fps
  private static final float FRAME_RATE_TIME = 0.03f;  //单位帧时间

  //文字开始滚动距离左侧的间距
  private static int TEXT_BEGIN_GAP = 0;

  //传入的字符
  private String singleText;
  /**
   * Field initializers run after the View constructor, so getContext() inside dp2Px already
   * returns the context.
   */
  private final int RIGHT_MARGIN = dp2Px(10);

  //滚动文字列表
  private List<TextWithColor> data;

  private static final int STATE_DEFAULT_STAY = 0;  //默认停留状态
  private static final int STATE_HIDE = 1;  //完全隐藏状态
  private static final int STATE_MOVING_MARQUEE = 2;  //文字滚动状态

  private int viewWidth;
  private int viewHeight;

  private final int DEFAULT_TEXT_SIZE = dp2Px(12);
  // title 文字大小
  private int contentTextSize = DEFAULT_TEXT_SIZE;

  //文字画笔
  private Paint contentPaint;

  //背景色画笔
  private Paint mBackgroundPaint;

  private final int TEXT_PADDING_TOP_GAP = 4;

  //    背景色半径
  private int OVAL_RADIUS;

  private int currentY = 0;

  private int currnetX = 0;

  private int xOffset = 0;

  private int yStartPos = 0;

  private int xStartPos = 0;

  private int maxContentWidth = 0;
  private int maxContentHeight = 0;

  //用于测量文字宽 高
  private Rect contentBound = new Rect();

  //滚动动画是否在执行中
  private boolean isHorizontalRunning = false;

  RectF oval = new RectF();

  @Retention(RetentionPolicy.SOURCE)
  private @interface STATE {

  }

  public interface MarqueeStateListener {

    void onEnd();
  }

  //屏幕宽度
  private int SCREEN_WIDTH = 0;

  //文字结束位置
  private int textEndX;
  //内容宽度
  private int contentWidth;

  /**
   * color is a packed ARGB int, handed directly to Paint.setColor when the segment is drawn.
   */
  public static class TextWithColor {

    private String text;
    private int color;

    public TextWithColor(String text, int color) {
      this.text = text;
      this.color = color;
    }
  }

  private Rect rightBitmapRect = new Rect();

  //礼物图标
  private int flowerId = R.drawable.flower_gold;
  private final int DELAY_START_PLAY_TIME = 700;

  public MarqueeTextView(Context context) {
    this(context, null);
    init();
  }

  public MarqueeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    data = new ArrayList<TextWithColor>();
    initAttrs(attrs);
    init();
  }

  private void initAttrs(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
    contentTextSize = (int) typedArray.getDimension(R.styleable.MarqueeTextView_content_text_size,
        DEFAULT_TEXT_SIZE);
    // For example, a 12dp size at density 2 gives 24px, so text starts 48px in from the left.
    TEXT_BEGIN_GAP = contentTextSize * 2;
    typedArray.recycle();
  }

  private int mCurState = STATE_DEFAULT_STAY;

  private void init() {
    contentPaint = new Paint();
    contentPaint.setTextSize(contentTextSize);

    mBackgroundPaint = new Paint();
    mBackgroundPaint.setAntiAlias(true);
    mBackgroundPaint.setStyle(Paint.Style.FILL);
    mBackgroundPaint.setColor(getResources().getColor(R.color.nobility_text_bg_color));
    mBackgroundPaint.setStrokeWidth(300);

    // onDraw compares the view's right edge with this width when choosing the resting background
    // shape.
    SCREEN_WIDTH = getContext().getResources().getDisplayMetrics().widthPixels;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // These are read before setMeasuredDimension below, so they hold the size from the default
    // measurement, not the size set here.
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    int specWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int specWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int specHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int specHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);

    String extra = geneWholeString();
    if (!TextUtils.isEmpty(extra)) {
      contentPaint.getTextBounds(extra, 0, extra.length(), contentBound);
      maxContentWidth = contentBound.width();
      maxContentHeight = contentBound.height();
    }
    if (specWidthMode == View.MeasureSpec.EXACTLY && specHeightMode == View.MeasureSpec.EXACTLY) {

      setMeasuredDimension(specWidthSize, specHeightSize);
    } else if (specWidthMode == View.MeasureSpec.EXACTLY) {

      setMeasuredDimension(specWidthSize, maxContentHeight);
    } else if (specHeightMode == View.MeasureSpec.EXACTLY) {

      setMeasuredDimension(maxContentWidth, specHeightSize);
    } else {

      setMeasuredDimension(
          maxContentWidth,
          maxContentHeight);
    }

    // The icon is a square 3/4 of the height, centred vertically and inset by 1/8 of it: a height
    // of 40 gives the rect (5,5,35,35) and a radius of 20.
    int left = viewHeight / 8;
    OVAL_RADIUS = viewHeight / 2;
    rightBitmapRect.set(left, viewHeight / 8, left + viewHeight * 3 / 4, viewHeight * 7 / 8);
  }

  @Override
  protected void onDraw(Canvas canvas) {

    contentPaint.getTextBounds(singleText, 0, singleText.length(), contentBound);

    Paint.FontMetrics fontMetrics = contentPaint.getFontMetrics();

    int textHeight = (int) ((-fontMetrics.ascent - fontMetrics.descent) / 2);     //文字高

    // Baseline sits a little below the vertical centre, shifted by a quarter of the whole-string
    // bound height and of textHeight, plus a small fixed gap.
    yStartPos = viewHeight / 2 + maxContentHeight / 4 + textHeight / 4 + TEXT_PADDING_TOP_GAP;

    contentWidth = contentBound.width();
    // Right edge of the moving background: it follows the scroll, shrinking as currnetX goes more
    // negative, and lies two text widths plus both gaps to its right.
    textEndX = currnetX + contentWidth * 2 + TEXT_GAP + TEXT_BEGIN_GAP;

    oval.set(0, 0, getHeight(), getHeight());
    // The left half-circle behind the icon is drawn in every state.
    canvas.drawArc(oval, 90, 180, true, mBackgroundPaint);

    if (mCurState == STATE_MOVING_MARQUEE) {
      // While the text end still reaches past the right edge, the pill spans the full width with a
      // right cap; after that it shrinks to follow textEndX.
      if ((textEndX + getHeight() / 2) > viewWidth) {
        //              滚动期间矩形
        canvas.drawRect(OVAL_RADIUS, 0, viewWidth - viewHeight / 2 - RIGHT_MARGIN, viewHeight,
            mBackgroundPaint);
        oval.set(viewWidth - viewHeight - RIGHT_MARGIN, 0, viewWidth - RIGHT_MARGIN, viewHeight);
        canvas.drawArc(oval, -90, 180, true, mBackgroundPaint);
      } else {
        //            滚动结束期间
        int stopLeftX = textEndX - OVAL_RADIUS;
        int stopRightX = textEndX + OVAL_RADIUS;

        // Once the shrinking edge reaches the icon inset of viewHeight/8, only a right half-circle
        // is drawn, closing the pill into a circle around the icon.
        if (stopLeftX > viewHeight / 8) {

          canvas.drawRect(OVAL_RADIUS, 0, textEndX, getHeight(), mBackgroundPaint);
          oval.set(stopLeftX, 0, stopRightX, getHeight());
          canvas.drawArc(oval, -90, 180, true, mBackgroundPaint);
        } else {

          oval.set(0, 0, OVAL_RADIUS * 2, getHeight());
          canvas.drawArc(oval, -90, 180, true, mBackgroundPaint);
        }
      }
    } else if (mCurState == STATE_DEFAULT_STAY) {
      // At rest, a too-wide text on an on-screen view fills to the right edge with no cap;
      // otherwise a right cap is drawn RIGHT_MARGIN from the edge.
      if (contentWidth > viewWidth && getRight() <= SCREEN_WIDTH) {
        canvas.drawRect(OVAL_RADIUS, 0, viewWidth, getHeight(), mBackgroundPaint);
      } else {
        canvas.drawRect(OVAL_RADIUS, 0, getRight() - viewHeight / 2 - RIGHT_MARGIN, viewHeight,
            mBackgroundPaint);
        oval.set(getRight() - viewHeight - RIGHT_MARGIN, 0, viewWidth - RIGHT_MARGIN, viewHeight);
        canvas.drawArc(oval, -90, 180, true, mBackgroundPaint);
      }
    }
    canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(flowerId))
        .getBitmap(), null, rightBitmapRect, null);
    // The clip keeps text off the icon circle on the left and the cap width on the right.
    int clipLeft = getPaddingLeft() + OVAL_RADIUS * 2;
    int clipRight = getRight() - viewHeight;
    int clipTop = getPaddingTop();
    int clipBottom = getBottom() - getPaddingBottom();

    canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);

    drawText(canvas, currnetX, yStartPos);

    // When the first copy's end has scrolled inside the view, a second copy follows TEXT_GAP after
    // it: with viewWidth 300, width 200 and currnetX -150, tempGap is -250, so the second copy
    // starts at 80, which is 30 past the first copy's end at 50.
    int tempGap = (currnetX + contentWidth) - (viewWidth);
    if (tempGap < 0) {
      drawText(canvas, viewWidth + tempGap + TEXT_GAP, yStartPos);
    }
  }

  /**
   * Segments are placed end to end, each advanced by its own measured bound width, and drawn in
   * its own colour.
   */
  private void drawText(Canvas canvas, int xPos, int yPos) {
    xPos += TEXT_BEGIN_GAP;
    if (data != null) {
      int tempWidth = 0;
      for (TextWithColor item : data) {
        contentPaint.setColor(item.color);
        canvas.drawText(item.text, xPos + tempWidth, yPos, contentPaint);
        contentPaint.getTextBounds(item.text, 0, item.text.length(), contentBound);
        tempWidth += contentBound.width();
      }
    }
  }

  float deltaX;

  public boolean isHorizontalRunning() {
    return isHorizontalRunning;
  }

  public void setData(List<TextWithColor> data, int flowerId) {
    this.data = data;
    this.flowerId = flowerId;
    currnetX = 0;
    xStartPos = currnetX;

    singleText = geneWholeString();
    contentPaint.getTextBounds(singleText, 0, singleText.length(), contentBound);

    // Total scroll distance: for a width of 200 with a 48px begin gap, 200*2+30+48 = 478px.
    xOffset = contentBound.width() * DISPLAY_TIMES_DISTANCE + TEXT_GAP + TEXT_BEGIN_GAP;

    Log.e(TAG, " text size=" + singleText.length() + " textWidth=" + contentBound.width());

    invalidate();
  }

  //    播放次数
  public int repeatTime = 1;

  //    间隔 1 代表一次， 2代表2 次
  private int DISPLAY_TIMES_DISTANCE = 2;

  public void startLoop() {
    if (repeatTime <= 0 || data == null || data.size() == 0) {
      return;
    }

    // A repeated call during a run is ignored, so the progress is not restarted.
    if (isHorizontalRunning()) {

      return;
    }

    // Removes any pending tick and running fade before the state is reset; the view is then made
    // visible again below.
    stopMarque();
    mCurState = STATE_MOVING_MARQUEE;
    isHorizontalRunning = true;
    times = 0;
    // Progress per 30 ms tick, chosen so the text moves contentTextSize*0.12 px per tick whatever
    // its length: 24px text gives 2.88px, or about 0.006 of a 478px distance, roughly 166 ticks.
    deltaX = (contentTextSize * FRAME_RATE_TIME) * 4f / xOffset;

    Log.e(TAG, " deltax=" + deltaX);
    setVisibility(VISIBLE);

    postInvalidate();

    postDelayed(updateTask, DELAY_START_PLAY_TIME);
  }

  float times;

  Runnable updateTask = new Runnable() {
    @Override
    public void run() {
      times = times + deltaX;
      // Position is linear in progress; the last tick may push times slightly past 1, moving the
      // text a little beyond xOffset.
      currnetX = (int) (xStartPos - xOffset * times);
      postInvalidate();
      if (times < 1.f) {
        postDelayed(this, 30L);
      } else {
        toHideAnimation();
      }
    }
  };

  MarqueeStateListener stateListener;

  public void setStateListener(MarqueeStateListener stateListener) {
    this.stateListener = stateListener;
  }

  private void toHideAnimation() {
    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
    int time = 200;
    alphaAnimation.setDuration(time);
    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Resets the run flag and state only after the fade, so startLoop stays blocked while the
        // view is fading.
        isHorizontalRunning = false;
        mCurState = STATE_DEFAULT_STAY;
        setVisibility(GONE);
        if (stateListener != null) {
          stateListener.onEnd();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    startAnimation(alphaAnimation);
  }

  /**
   * Hides the view without changing mCurState and without calling the listener.
   */
  public void stopMarque() {
    isHorizontalRunning = false;
    removeCallbacks(updateTask);
    clearAnimation();
    setVisibility(GONE);
  }

  /**
   * Returns an empty string when data is null or empty, so onMeasure keeps its previous content
   * size.
   */
  private String geneWholeString() {

    String extra = "";

    if (data != null) {
      for (TextWithColor textWithColor : data) {
        extra = extra + textWithColor.text;
      }
    }
    return extra;
  }

  /**
   * Rounds half up: 10dp at density 2.75 is 27.5 + 0.5, which gives 28px.
   */
  private int dp2Px(int dpValue) {
    final float scale = getContext().getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }
}
