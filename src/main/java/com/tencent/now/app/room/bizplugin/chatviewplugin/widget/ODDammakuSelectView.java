/*
 * An ImageView that, while in the selected state, draws a small green bar centred along its bottom
 * edge on top of its normal content.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ODDammakuSelectView extends ImageView {

  private Rect mSelectRect = new Rect();
  private final Paint mPaint = new Paint();
  private final int mSelectWidth;
  private final int mSelectHeight;

  public ODDammakuSelectView(Context context) {
    super(context);
    // Converts 10 dp wide by 2 dp tall to pixels with rounding; at density 2.0 this gives 20 by 4
    // px. Every constructor repeats this setup because the size fields are final.
    mSelectWidth = (int) (10.0f * getResources().getDisplayMetrics().density + 0.5f);
    mSelectHeight = (int) (2.0f * getResources().getDisplayMetrics().density + 0.5f);
    mPaint.setColor(0xFF09D280);
  }

  public ODDammakuSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mSelectWidth = (int) (10.0f * getResources().getDisplayMetrics().density + 0.5f);
    mSelectHeight = (int) (2.0f * getResources().getDisplayMetrics().density + 0.5f);
    mPaint.setColor(0xFF09D280);
  }

  public ODDammakuSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mSelectWidth = (int) (10.0f * getResources().getDisplayMetrics().density + 0.5f);
    mSelectHeight = (int) (2.0f * getResources().getDisplayMetrics().density + 0.5f);
    mPaint.setColor(0xFF09D280);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The bar is drawn after super so it sits over the image.
    super.dispatchDraw(canvas);

    if (isSelected()) {
      // The left edge is (width - barWidth) / 2. For a 100 px view and a 20 px bar, the bar spans
      // x from 40 to 60 over the bottom 4 px.
      canvas.drawRect((getWidth() - mSelectWidth) / 2f,
          getHeight() - mSelectHeight,
          (getWidth() - mSelectWidth) / 2f + mSelectWidth,
          getHeight(),
          mPaint);
    }
  }

}
