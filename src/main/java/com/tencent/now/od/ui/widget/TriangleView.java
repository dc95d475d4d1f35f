/*
 * Draws a filled triangle in one color, pointing left, right, up or down inside its own bounds.
 * Color and direction come from styled XML attributes at construction and can be changed later
 * through setters, each of which redraws only when the value changes. Without exact sizes it
 * measures to a density-based default, capped by any AT_MOST limit.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.now.od.ui.R;

public class TriangleView extends View {

  public static final int LEFT = 1;
  public static final int RIGHT = 2;
  public static final int TOP = 3;
  public static final int BOTTOM = 4;

  private Paint mPaint;
  private Path mPath;

  private int mColor = Color.WHITE;
  private int mDirection = BOTTOM;

  /**
   * Density is cast to int first; at density 3.0 this is 60 px, giving a 60 by 40 default when a
   * dimension is unconstrained.
   */
  private final int DefaultSize = (int) getResources().getDisplayMetrics().density * 20;

  public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The two shorter constructors chain here, so init runs once per instance.
    init(context, attrs, defStyleAttr);
  }

  public TriangleView(Context context) {
    this(context, null);
  }

  public TriangleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    // The paint must exist before setColor is called below, since setColor writes into it.
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setColor(mColor);

    mPath = new Path();

    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.BizOdUiTriangleView, defStyleAttr, 0);
    setColor(typedArray.getColor(R.styleable.BizOdUiTriangleView_biz_od_ui_triangleColor,
        Color.WHITE));
    setDirection(typedArray.getInteger(R.styleable.BizOdUiTriangleView_biz_od_ui_showDirection,
        BOTTOM));
    typedArray.recycle();
  }

  public void setColor(int color) {
    if (this.mColor != color) {
      this.mColor = color;
      mPaint.setColor(mColor);
      invalidate();
    }
  }

  public void setDirection(int direction) {
    if (mDirection != direction) {
      mDirection = direction;
      invalidate();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSpace = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSpace = MeasureSpec.getSize(heightMeasureSpec);

    int defaultWidth = DefaultSize;
    int defaultHeight = DefaultSize * 2 / 3;
    int width = defaultWidth;
    int height = defaultHeight;

    // AT_MOST takes the smaller of DefaultSize and the limit, e.g. 60 px under a 100 px limit;
    // UNSPECIFIED keeps the defaults.
    switch (widthMode) {
      case MeasureSpec.EXACTLY:
        width = widthSpace;
        break;
      case MeasureSpec.AT_MOST:
        width = value(DefaultSize, widthSpace);
        break;
    }

    switch (heightMode) {
      case MeasureSpec.EXACTLY:
        height = heightSpace;
        break;
      case MeasureSpec.AT_MOST:
        // Height under AT_MOST also starts from the full DefaultSize, not defaultHeight.
        height = value(DefaultSize, heightSpace);
        break;
    }
    setMeasuredDimension(width, height);
  }

  /**
   * Returns the smallest of defaultValue and all params; with no params it returns defaultValue.
   */
  private int value(int defaultValue, int...param) {
    for (int aParam : param) {
      if (defaultValue > aParam) {
        defaultValue = aParam;
      }
    }
    return defaultValue;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // rewind clears the previous shape but keeps the path's storage for reuse on every draw.
    mPath.rewind();

    // Any direction other than RIGHT, LEFT or TOP, including the default BOTTOM, draws the last
    // shape: base along the top edge, apex at the bottom center, so it points down.
    if (mDirection == RIGHT) {
      mPath.moveTo(0, 0);
      mPath.lineTo(getWidth(), getHeight() >> 1);
      mPath.lineTo(0, getHeight());
    } else if (mDirection == LEFT) {
      mPath.moveTo(0, getHeight() >> 1);
      mPath.lineTo(getWidth(), 0);
      mPath.lineTo(getWidth(), getHeight());
    } else if (mDirection == TOP) {
      mPath.moveTo(0, getHeight());
      mPath.lineTo(getWidth() >> 1, 0);
      mPath.lineTo(getWidth(), getHeight());
    } else {
      mPath.moveTo(0, 0);
      mPath.lineTo(getWidth(), 0);
      mPath.lineTo(getWidth() >> 1, getHeight());
    }
    mPath.close();

    canvas.drawPath(mPath, mPaint);
  }
}
