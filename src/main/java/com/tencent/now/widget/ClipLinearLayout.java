/*
 * A LinearLayout that clips its children to a rounded rectangle, with the same radius on every
 * corner. The radius comes from the customClipRadius attribute and defaults to 3dp. The
 * constructor switches to a software layer and sets isUseSoft, so dispatchDraw takes the bitmap
 * path. In that path the children are drawn into an offscreen bitmap and a rounded white mask into
 * another, then both are combined in a saved layer with MULTIPLY. The other path applies the same
 * mask directly over children drawn into a layer.
 */
package com.tencent.now.widget;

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
import android.widget.LinearLayout;

import com.tencent.misc.R;

public class ClipLinearLayout extends LinearLayout {

    //圆角大小
    private float[] mRadius;

    private Path mPath = new Path();
    private RectF mRect = new RectF();

    private boolean isUseSoft = false;

    public ClipLinearLayout(Context context) {
        this(context, null);
    }

    public ClipLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defaultRadius = dip2px(context, 3);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CustomClipLayout);
            defaultRadius = array.getDimension(R.styleable.CustomClipLayout_customClipRadius, defaultRadius);
            array.recycle();
        }

        // Eight values are x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // as Path.addRoundRect expects.
        mRadius = new float[]{
                defaultRadius, defaultRadius, defaultRadius, defaultRadius,
                defaultRadius, defaultRadius, defaultRadius, defaultRadius
        };
        // Software rendering plus isUseSoft fixes dispatchDraw on drawUseSoft for every instance
        // built through these constructors.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        isUseSoft = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isUseSoft) {
            drawUseSoft(canvas);
        } else {
            drawUseHardware(canvas);
        }
    }

    //硬件加速下的绘制
    private void drawUseHardware(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            mPath.reset();
            mRect.set(0, 0, width, height);
            mPath.addRoundRect(mRect, mRadius, Path.Direction.CW);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);

            // The saved layer keeps the children and the mask apart from what is already on the
            // canvas, so MULTIPLY combines only the two. restoreToCount(sc) then composites the
            // result back.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            super.dispatchDraw(canvas);

            // The transfer mode is set after the children are drawn, so only the mask path uses
            // it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

            // MULTIPLY gives alpha Sa*Da: the opaque white path keeps child pixels unchanged, and
            // the area outside it, with alpha 0, becomes transparent.
            canvas.drawPath(mPath, paint);
            canvas.restoreToCount(sc);
            paint.setXfermode(null);
        }
    }


    //软件加速下绘制
    private void drawUseSoft(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero-sized view returns early; Bitmap.createBitmap rejects a zero width or height.
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT);
        if (width > 0 && height > 0) {
            mPath.reset();
            mRect.set(0, 0, width, height);
            mPath.addRoundRect(mRect, mRadius, Path.Direction.CW);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);

            // Each ARGB_8888 bitmap takes 4 bytes per pixel, and both are allocated on every draw:
            // a 1080x600 view needs about 2.6 MB for each.
            Bitmap childBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas childCanvas = new Canvas(childBitmap);
            super.dispatchDraw(childCanvas);

            Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);
            maskCanvas.drawPath(mPath, paint);

            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            canvas.drawBitmap(childBitmap, 0, 0, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // Drawing the mask with MULTIPLY over the child bitmap keeps only the pixels inside
            // the rounded path.
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            canvas.restoreToCount(sc);
        }
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, which truncates to
     * 8.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((double) dipValue * scale + 0.5);
    }
}
