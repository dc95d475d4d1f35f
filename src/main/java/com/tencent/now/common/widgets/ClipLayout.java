/*
 * Frame layout that draws its children clipped to a rounded rectangle with its own radius per
 * corner, and can stroke a border along the same outline. Radii and border come from XML
 * attributes or setters, and each setter invalidates only when the value changes. Drawing renders
 * the children into an offscreen bitmap and paints the rounded shape into a second bitmap. It then
 * combines them in a saved layer with MULTIPLY, so pixels outside the shape become transparent.
 * Both bitmaps are cached at view size and rebuilt when that size changes.
 */
package com.tencent.now.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ClipLayout extends FrameLayout {
  private int mTopLeftRadius;
  private int mTopRightRadius;
  private int mBottomLeftRadius;
  private int mBottomRightRadius;
  /**
   * Corner radii as x,y pairs in the order Path.addRoundRect expects (top-left, top-right,
   * bottom-right, bottom-left), refilled by fillRadiusRect on every draw.
   */
  private final float[] mRadiusRect = new float[8];

  private Path mPath = new Path();
  private RectF mRect = new RectF();

  private boolean isUseSoft = false;

  private Paint mPaint = new Paint();
  private Bitmap mContentBitmap;
  private Bitmap mRoundBitmap;

  private int mBorderColor = 0;
  private int mBorderWidth = 0;

  public ClipLayout(Context context) {
    this(context, null);
  }

  public ClipLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Draws this view in a software layer, where the Xfermode compositing in drawUseSoft is
    // applied.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClipLayout,
        defStyleAttr, 0);
    // A single radius attribute, when present, sets all four corners and the per-corner attributes
    // are not read; otherwise each missing corner defaults to 0.
    if (ta.hasValue(R.styleable.ClipLayout_radius)) {
      final int radius = ta.getDimensionPixelSize(R.styleable.ClipLayout_radius, 0);
      setTopLeftRadius(radius);
      setTopRightRadius(radius);
      setBottomLeftRadius(radius);
      setBottomRightRadius(radius);
    } else {
      setTopLeftRadius(ta.getDimensionPixelSize(R.styleable.ClipLayout_topLeftRadius, 0));
      setTopRightRadius(ta.getDimensionPixelSize(R.styleable.ClipLayout_topRightRadius, 0));
      setBottomLeftRadius(ta.getDimensionPixelSize(R.styleable.ClipLayout_bottomLeftRadius, 0));
      setBottomRightRadius(ta.getDimensionPixelSize(R.styleable.ClipLayout_bottomRightRadius, 0));
    }

    // Both default to 0, which leaves the border off, since drawUseSoft strokes it only for a
    // non-transparent colour and a positive width.
    setBorderColor(ta.getColor(R.styleable.ClipLayout_borderColor, 0));
    setBorderWidth(ta.getDimensionPixelSize(R.styleable.ClipLayout_borderWidth, 0));

    ta.recycle();
  }

  public void setTopLeftRadius(int topLeftRadius) {
    if (this.mTopLeftRadius != topLeftRadius) {
      this.mTopLeftRadius = topLeftRadius;
      invalidate();
    }
  }

  public int getTopLeftRadius() {
    return mTopLeftRadius;
  }

  public int getTopRightRadius() {
    return mTopRightRadius;
  }

  public void setTopRightRadius(int topRightRadius) {
    if (this.mTopRightRadius != topRightRadius) {
      this.mTopRightRadius = topRightRadius;
      invalidate();
    }
  }

  public int getBottomLeftRadius() {
    return mBottomLeftRadius;
  }

  public void setBottomLeftRadius(int bottomLeftRadius) {
    if (this.mBottomLeftRadius != bottomLeftRadius) {
      this.mBottomLeftRadius = bottomLeftRadius;
      invalidate();
    }
  }

  public int getBottomRightRadius() {
    return mBottomRightRadius;
  }

  public void setBottomRightRadius(int bottomRightRadius) {
    if (this.mBottomRightRadius != bottomRightRadius) {
      this.mBottomRightRadius = bottomRightRadius;
      invalidate();
    }
  }

  public int getBorderColor() {
    return mBorderColor;
  }

  public void setBorderColor(int borderColor) {
    if(this.mBorderColor != borderColor) {
      mBorderColor = borderColor;
      invalidate();
    }
  }

  public int getBorderWidth() {
    return mBorderWidth;
  }

  public void setBorderWidth(int borderWidth) {
    if(mBorderWidth != borderWidth) {
      mBorderWidth = borderWidth;
      invalidate();
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Always takes the software path; the children are drawn from inside drawUseSoft rather than
    // by calling super here.
    drawUseSoft(canvas);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Frees the cached bitmaps; drawUseSoft checks isRecycled and recreates them if the view is
    // drawn again after reattaching.
    if(mContentBitmap != null) {
      mContentBitmap.recycle();
    }
    if(mRoundBitmap != null) {
      mRoundBitmap.recycle();
    }
  }

  private void drawUseHardware(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    if(width > 0 && height > 0) {
      mPath.reset();
      mRect.set(0, 0, width, height);
      fillRadiusRect();
      mPath.addRoundRect(mRect, mRadiusRect, Path.Direction.CW);

      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(0xFFFFFFFF);

      int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
          Canvas.MATRIX_SAVE_FLAG |
              Canvas.CLIP_SAVE_FLAG |
              Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
              Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
              Canvas.CLIP_TO_LAYER_SAVE_FLAG);
          super.dispatchDraw(canvas);
          paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
          canvas.drawPath(mPath, paint);
          canvas.restoreToCount(count);
          paint.setXfermode(null);
    }
  }

  private void drawUseSoft(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    if(width > 0 && height > 0) {
      // The shared paint is reset here because the previous frame may have left it with MULTIPLY
      // or with the border's stroke style and colour.
      mPaint.setXfermode(null);

      mPath.reset();
      // Clears the target canvas to fully transparent before the masked content is drawn onto it.
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      mRect.set(0, 0, width, height);
      fillRadiusRect();
      mPath.addRoundRect(mRect, mRadiusRect, Path.Direction.CW);

      mPaint.setAntiAlias(true);
      mPaint.setColor(0xFFFFFFFF);
      mPaint.setStyle(Paint.Style.FILL);

      // The content bitmap is reused while its size matches the view; a new size, say 200x100
      // after 100x100, recycles it and allocates a fresh ARGB_8888 bitmap.
      if(mContentBitmap == null || mContentBitmap.isRecycled() || mContentBitmap.getWidth() != getWidth()
      || mContentBitmap.getHeight() != getHeight()) {
        if(mContentBitmap != null) {
          mContentBitmap.recycle();
        }
        mContentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      }
      // Children draw into the offscreen bitmap, which is cleared first so pixels from the
      // previous frame do not remain.
      Canvas contentCanvas = new Canvas(mContentBitmap);
      contentCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      super.dispatchDraw(contentCanvas);

      if(mRoundBitmap == null || mRoundBitmap.isRecycled() || mRoundBitmap.getWidth() != getWidth()
          || mRoundBitmap.getHeight() != getHeight()) {
        if(mRoundBitmap != null) {
          mRoundBitmap.recycle();
        }
        mRoundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      }

      // The mask is opaque white inside the rounded path and transparent outside; it is redrawn
      // every frame because radii may have changed.
      Canvas roundCanvas = new Canvas(mRoundBitmap);
      roundCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      roundCanvas.drawPath(mPath, mPaint);

      // mask the children's content with the rounded shape
      int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
          Canvas.MATRIX_SAVE_FLAG |
              Canvas.CLIP_SAVE_FLAG |
              Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
              Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
              Canvas.CLIP_TO_LAYER_SAVE_FLAG);
      // Content goes first, then the mask with MULTIPLY: white inside keeps each content pixel,
      // and zero alpha outside yields transparency, so a 20px top-left radius cuts that corner
      // away.
      canvas.drawBitmap(mContentBitmap, 0, 0, null);
      mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
      canvas.drawBitmap(mRoundBitmap, 0, 0, mPaint);
      // The border is drawn after the mask with a plain paint, so it sits on top of the clipped
      // content; a stroke is centred on the path, so only its inner half falls inside the view
      // bounds.
      if(mBorderColor != Color.TRANSPARENT && mBorderWidth > 0) {
        mPaint.setXfermode(null);
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
      }
      // Composites the masked layer back onto the view's canvas.
      canvas.restoreToCount(count);
    }
  }

  /**
   * Path takes each corner as an x radius then a y radius; giving both the same value makes every
   * corner a circular arc.
   */
  private void fillRadiusRect() {
    mRadiusRect[0] = mRadiusRect[1] = mTopLeftRadius;
    mRadiusRect[2] = mRadiusRect[3] = mTopRightRadius;
    mRadiusRect[4] = mRadiusRect[5] = mBottomRightRadius;
    mRadiusRect[6] = mRadiusRect[7] = mBottomLeftRadius;

  }

}
