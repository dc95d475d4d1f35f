/*
 * Draws its children clipped to a rounded rectangle. The corner radius comes from the
 * customClipRadius attribute and defaults to 3dp; all eight radius values are equal, so every
 * corner matches. On each draw, the children are rendered into one bitmap and a white rounded-rect
 * mask into another, and the two are then blended in a saved layer with MULTIPLY.
 */
package com.tencent.now.app.videoroom.widget;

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
import android.widget.FrameLayout;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.room.R;

public class CustomClipLayout extends FrameLayout
{
    private Path mPath = new Path();
    private RectF mRect = new RectF();
    private float[] mRadius;
    private Paint mPaint ;
    private PorterDuffXfermode mMode;
    //set其子视图的特殊形状
    public CustomClipLayout(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        // set spe clip
        initAttrs(context,attrs);
        initView(context);
    }

    public CustomClipLayout(Context context)
    {
        this(context, null);
    }

    public CustomClipLayout(Context context, AttributeSet attrs)
    {
        this(context,attrs,0);

    }

    private void initAttrs(Context context,AttributeSet attrs)
    {
        float radius = 	DeviceManager.dip2px(context, 3);
        if (attrs != null)
        {
            // 获得属性
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CustomClipLayout);
            radius = a.getDimension(R.styleable.CustomClipLayout_customClipRadius,
                    radius);
            a.recycle();
        }
        // Path.addRoundRect takes eight values, an x and a y radius for each of the four corners.
        mRadius = new float[]{radius,radius,radius,radius,
                radius,radius,radius,radius};

    }

    private void initView(Context context)
    {
        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
        mPaint.setAntiAlias(true);
        mMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        // Forces software rendering for this view, so the saveLayer and xfermode compositing in
        // draw111 run on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Children are drawn only through draw111, never straight onto the given canvas.
        draw111(canvas);
    }

    private void draw111(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();
        // Bitmap.createBitmap throws on a zero or negative dimension, so a view not yet laid out
        // draws nothing.
        if (width <= 0 || height <= 0)
        {
            return ;
        }
        canvas.drawColor(Color.TRANSPARENT);
        if (width <= 0 || height <= 0)
        {
            return;
        }
        mPath.reset();
        mRect.set(0, 0, width, height);
        mPath.addRoundRect(mRect, mRadius, Path.Direction.CW);

        // Two full-size ARGB_8888 bitmaps are allocated on each draw, at 4 bytes per pixel. A
        // 200x100 view needs 80,000 bytes for each.
        Bitmap b1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(b1);
        super.dispatchDraw(canvas1);

        Bitmap b2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(b2);
        canvas2.drawPath(mPath, mPaint);

        int layerID = canvas.saveLayer(0, 0, getWidth(), getHeight(),
                null, Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.drawBitmap(b1, 0, 0, null);
        mPaint.setXfermode(mMode);
        // MULTIPLY gives alpha Sa*Da and colour Sc*Dc. Inside the white mask, Sa is 1 and Sc is 1,
        // so the children show unchanged. Outside it Sa is 0, so the pixel becomes transparent,
        // which cuts the corners.
        canvas.drawBitmap(b2, 0, 0, mPaint);

        canvas.restoreToCount(layerID);
        // Clears the xfermode so the next draw of the mask path is plain. Drawing it with MULTIPLY
        // onto the empty bitmap would give alpha 0 and an empty mask.
        mPaint.setXfermode(null);
    }

}
