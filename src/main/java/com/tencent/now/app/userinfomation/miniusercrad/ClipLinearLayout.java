/*
 * Clips a LinearLayout's children to a rectangle whose corners are rounded by 3 dp. It draws the
 * children, then draws a white, anti-aliased rounded-rectangle path over them with PorterDuff
 * MULTIPLY inside a saved layer. Pixels outside the path become transparent and pixels inside keep
 * their colour. The constructor always selects the bitmap-based routine and a software layer, and
 * dispatchDraw picks the drawing routine from that flag.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;

public class ClipLinearLayout extends LinearLayout {
    private Path mPath = new Path();
    private RectF mRect = new RectF();

    /**
     * Holds eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * requires; all of them are the same 3 dp.
     */
    private float[] mRadius;
    private boolean isUseSoft = false;

    public ClipLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        float r = DeviceManager.dip2px(context, 3);
        mRadius = new float[]{ r, r, r, r, r, r, r, r };

        isUseSoft = true;
        // The flag and the software layer are set together here, and the one- and two-argument
        // constructors both reach this constructor.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ClipLinearLayout(Context context) {
        this(context, null);
    }

    public ClipLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isUseSoft) {
            try {
                drawUseSoft(canvas);
            } catch (OutOfMemoryError e) {
                LogUtil.e("ClipLinearLayout", "dispatchDraw oom, e=" + e.toString());
            }
        } else {
            drawUseHardware(canvas);
        }
    }

    private void drawUseHardware(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }

        mPath.reset();
        mRect.set(0, 0, w, h);
        mPath.addRoundRect(mRect, mRadius, Path.Direction.CW);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);

        // The layer keeps MULTIPLY from mixing with whatever is already drawn under the view;
        // restoring it composites the clipped result back.
        int saveCount = canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawPath(mPath, paint);

        canvas.restoreToCount(saveCount);

        paint.setXfermode(null);
    }

    private void drawUseSoft(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }

        canvas.drawColor(0x00000000);

        if (w > 0 && h > 0) {
            mPath.reset();
            mRect.set(0, 0, w, h);
            mPath.addRoundRect(mRect, mRadius, Path.Direction.CW);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xFFFFFFFF);

            // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 300 by 200 view allocates 240,000
            // bytes here, and the same again for the mask, on every draw.
            Bitmap layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas layerCanvas = new Canvas(layerBitmap);
            super.dispatchDraw(layerCanvas);

            Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);
            maskCanvas.drawPath(mPath, paint);

            int saveCount = canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);

            canvas.drawBitmap(layerBitmap, 0, 0, null);

            // MULTIPLY keeps the children's pixels where the mask is opaque white and zeroes alpha
            // and colour where the mask is transparent, which cuts off the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            canvas.drawBitmap(maskBitmap, 0, 0, paint);

            canvas.restoreToCount(saveCount);

        }
    }
}
