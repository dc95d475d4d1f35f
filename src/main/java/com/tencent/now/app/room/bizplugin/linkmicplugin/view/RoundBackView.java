/*
 * Shows a translucent black veil that shrinks as a circle. setProgress hides the plain background
 * and draws a circle whose radius falls as progress rises, and reset restores the full veil.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半透明黑色圆形随进度收缩的动画
 */

public class RoundBackView extends View {

  private Paint mPaint;
  /**
   * Alpha 77 of 255, roughly 30 percent black.
   */
  private int mColor = Color.argb(77,0,0,0);
  private float mRadius;
  private float delta;
  boolean isAnim;

  public RoundBackView(Context context) {
    this(context, null, 0);
  }

  public RoundBackView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundBackView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mPaint = new Paint();

    mPaint.setAntiAlias(true);
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setColor(mColor);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (isAnim) {
      canvas.save();
      // Centred at the top middle. The full radius, which is the view's diagonal, reaches past
      // every corner.
      canvas.drawCircle(getWidth()/2, 0,
          mRadius - delta, mPaint);
      canvas.restore();
    } else {
      super.onDraw(canvas);
    }
  }

  public void setProgress(float progress) {
    if (!isAnim) {
      isAnim = true;
      setBackgroundColor(Color.TRANSPARENT);
    }

    mRadius = (float) Math.sqrt((getWidth()) * (getWidth()) + getHeight() * getHeight());
    // For a 300 by 400 view the radius is 500, so progress 0.5 draws radius 250 and progress 1
    // draws nothing.
    delta = mRadius * progress;
    invalidate();
  }

  public void reset() {
    isAnim = false;
    setBackgroundColor(mColor);
    invalidate();
  }
}
