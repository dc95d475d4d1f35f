/*
 * Draws a slanted bar for one team: a team-coloured parallelogram as the track and a yellow fill,
 * inset by 1dp, whose length follows a rate from 0 to 100. Red fills from the left edge and blue
 * from the right. updateProgress works out the fill's four corners on the UI thread from the last
 * measured size and asks for a redraw. setInitProgres grows the bar by scheduling a series of
 * updateProgress calls. onDraw only reads the stored corners and mRate.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.od.ui.utils.DeviceUtil;

/**
 * 乱斗进度条
 */
public class MeleeScoreProgressBar extends View {

  Paint mPaint;
  Paint mTransparentPaint;

  final int PROGRESS_TYPE_RED = 1;
  final int PROGRESS_TYPE_BLUE = 2;

  /**
   * Corners of the yellow fill in pixels, written only by updateProgress and read by onDraw.
   */
  int mLeftTopX;
  int mLeftTopY;
  int mRightTopX;
  int mRightTopY;
  int mLeftBottomX;
  int mLeftBottomY;
  int mRightBottomX;
  int mRightBottomY;

  int mWidth;
  int mHeight;

  int mRate = 0;

  private int mTeam = PROGRESS_TYPE_RED;
  /**
   * Slant offset in pixels (2dp), used for the track's cut corner and for the fill's sloped end.
   * Field initializers run after super(context), so getContext() works here.
   */
  final int SHORT_INDENT_DP = DeviceUtil.dip2px(getContext(), 2);

  public MeleeScoreProgressBar(Context context, int team) {
    super(context);
    mTeam = team;
    mPaint = new Paint();
    mPaint.setColor(Color.parseColor("#fffcfb61"));
    mPaint.setStyle(Paint.Style.FILL);

    mTransparentPaint = new Paint();
    if (mTeam == PROGRESS_TYPE_RED) {
      mTransparentPaint.setColor(Color.parseColor("#ffa60b24"));
    } else if (mTeam == PROGRESS_TYPE_BLUE) {
      mTransparentPaint.setColor(Color.parseColor("#ff096790"));
    }

    mTransparentPaint.setStyle(Paint.Style.FILL);

    init();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    mWidth = getMeasuredWidth();
    mHeight = getMeasuredHeight();
  }

  public void updateProgress(final int rate) {
    // Posted so the corner maths runs on the UI thread, reading the size stored by onMeasure.
    post(new Runnable() {
      @Override
      public void run() {
        // mRate is stored even when out of range, but only 0..100 recomputes the corners.
        // Otherwise the previous shape stays, while onDraw still tests mRate against zero.
        mRate = rate;
        if (rate >= 0 && rate <= 100) {
          if (mTeam == PROGRESS_TYPE_RED) {
            mLeftTopX = 0;
            mLeftTopY = 0;
            // Example: width 200 px and rate 40 give a top edge ending at 80 and a bottom edge
            // ending 2dp earlier, which slopes the fill's right end.
            mRightTopX = (rate * mWidth) / 100;
            mRightTopY = 0;
            mLeftBottomX = 0;
            mLeftBottomY = mHeight;
            mRightBottomX = mRightTopX - SHORT_INDENT_DP;
            mRightBottomY = mHeight;
          } else if (mTeam == PROGRESS_TYPE_BLUE) {
            // Mirror of the red case: with width 200 and rate 40, the bottom-left corner sits at
            // 120 and the top-left 2dp further right, and the fill runs from there to the right
            // edge.
            mLeftTopX = mWidth - ((rate * mWidth) / 100) + SHORT_INDENT_DP;
            mLeftTopY = 0;
            mRightTopX = mWidth;
            mRightTopY = 0;
            mRightBottomX = mRightTopX;
            mRightBottomY = mHeight;
            mLeftBottomX = mLeftTopX - SHORT_INDENT_DP;
            mLeftBottomY = mHeight;
          }
          postInvalidate();
        }
      }
    });

  }

  // Grows the bar towards rate in steps of 5, one delayed UI task per step
  public void setInitProgres(final int rate) {
    if (rate == 0) {
      updateProgress(0);
      return;
    }
    if (rate < 5) {
      updateProgress(rate);
    } else {
      int maxStep = rate / 5;
      // seq equals maxStep unless maxStep exceeds 1000, in which case it is 1. Step i fires after
      // seq*(i+1) ms.
      final int seq = 1000 / maxStep == 0 ? 1 : maxStep;
      for (int i = 0; i < maxStep; i++) {
        final int step = i + 1;
        ThreadCenter.postDelayedUITask(null, new Runnable() {
          @Override
          public void run() {
            // Example rate 37: maxStep is 7 and seq is 7. Tasks at 7 to 42 ms show 5, 10 … 30.
            // Step 7 at 49 ms shows 37, since 8*5 > 37, so the last step takes the remainder.
            if ((step + 1) * 5 > rate) {
              updateProgress(rate);
            } else {
              updateProgress(step * 5);
            }
          }
        }, seq * (i + 1));
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Before the first measure both sizes are 0, so nothing is drawn.
    if (mHeight == 0 || mWidth == 0) {
      LogUtil.e("meleeprog", "error, width or height 0");
      return;
    }
    mPaint.setAntiAlias(true);
    Path redPath = new Path();
    if (mTeam == PROGRESS_TYPE_RED) {
      if (mRate != 0) {
        redPath.moveTo(0, 0);
        redPath.lineTo(0, mHeight);
        redPath.lineTo(mWidth - SHORT_INDENT_DP, mHeight);
        redPath.lineTo(mWidth, 0);
      } else {
        redPath.moveTo(0, 0);
        redPath.lineTo(0, mHeight);
        redPath.lineTo(mWidth - SHORT_INDENT_DP, mHeight);
        redPath.lineTo(mWidth, 0);
      }
    } else if (mTeam == PROGRESS_TYPE_BLUE) {
      if (mRate != 0) {
        redPath.moveTo(mWidth, 0);
        redPath.lineTo(mWidth, mHeight);
        redPath.lineTo(0, mHeight);
        redPath.lineTo(SHORT_INDENT_DP, 0);
      } else {
        redPath.moveTo(mWidth, 0);
        redPath.lineTo(mWidth, mHeight);
        redPath.lineTo(0, mHeight);
        redPath.lineTo(SHORT_INDENT_DP, 0);
      }
    }
    canvas.drawPath(redPath, mTransparentPaint);

    // The fill is drawn over the track and inset 1dp, so a thin edge of the track shows around it.
    // With rate 0 every point is the origin and nothing visible is drawn.
    Path yellowPath = new Path();
    int indent = DeviceUtil.dip2px(getContext(), 1);
    if (mRate != 0) {
      yellowPath.moveTo((mLeftTopX + indent), (mLeftTopY + indent));
      yellowPath.lineTo((mLeftBottomX + indent), (mLeftBottomY - indent));
      yellowPath.lineTo((mRightBottomX - indent), (mRightBottomY - indent));
      yellowPath.lineTo((mRightTopX - indent), (mRightTopY + indent));
      yellowPath.lineTo((mLeftTopX + indent), (mLeftTopY + indent));
    } else {
      yellowPath.moveTo(0, 0);
      yellowPath.lineTo(0, 0);
      yellowPath.lineTo(0, 0);
      yellowPath.lineTo(0, 0);
      yellowPath.lineTo(0, 0);
    }
    canvas.drawPath(yellowPath, mPaint);
  }

  private void init() {

  }
}
