/*
 * Reveals its image from the bottom up: setProgress lowers the top edge of a clip rectangle, and
 * onDraw draws the drawable only inside it.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView，实现图片从下往上渐显的动画效果
 */
public class ClipImageView extends ImageView {
  private Path mPath;
  private RectF mRect;
  private float start = 0f;
  private float[] mRadius;
  private boolean isStartAnim = false;

  public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mPath = new Path();
    mRect = new RectF();
  }

  public ClipImageView(Context context) {
    this(context, null, 0);
  }

  public ClipImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  @Override
  protected void onDraw(Canvas canvas) {
    int w = getWidth();
    int h = getHeight();
    if (w <= 0 || h <= 0) {
      return;
    }
    mPath.reset();

    // Until setProgress runs, the edge stays at the bottom and nothing shows. The flag stops
    // progress 1, where start is 0, from being reset to hidden.
    if (start < 0.01f && !isStartAnim) {
      start = h;
    }
    mRect.set(0, start, w, h);
    mPath.addRect(mRect, Path.Direction.CW);
    // Near the top, plain ImageView drawing replaces the clipping.
    if (start > 1f) {
      canvas.save();
      canvas.clipPath(mPath);
      if (getDrawable() != null) {
        getDrawable().draw(canvas);
      }
      canvas.restore();
    } else {
      super.onDraw(canvas);
    }

  }

  /**
   * A height of 200 and progress 0.25 give start 150, which shows the bottom 50 pixels.
   */
  public void setProgress(float progress) {
    isStartAnim = true;
    //图片从下往上出现，start是展示区域上边缘的y坐标。
    //进度为0时，图片完全不可见；进度为1时，图片完全显示。
    start = getHeight() - getHeight() * progress;
    invalidate();
  }
}
