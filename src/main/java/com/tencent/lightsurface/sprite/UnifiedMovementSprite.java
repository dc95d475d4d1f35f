/*
 * Draws a bitmap that is rotated inside an offscreen cache instead of through the canvas matrix.
 * drawSprite hands aniRotateDegree to the processor, which redraws its cache only when the angle
 * has changed. draw then scales the cache into the sprite's box. Because the override never calls
 * clean(), aniRotateDegree and the pivot fields keep their values between frames. Sprites that
 * share one processor share its cache.
 */
package com.tencent.lightsurface.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class UnifiedMovementSprite extends Sprite {
    private UnifiedMovementProcessor mUnifiedMovementProcessor;
    private Rect mDst = new Rect();

    public UnifiedMovementSprite(UnifiedMovementProcessor movementProcessor, int centerX, int centerY, int width, int height){
        super(centerX, centerY, width, height);
        mUnifiedMovementProcessor = movementProcessor;
    }

    @Override
    public void drawSprite(Canvas canvas, Paint paint){
        // Alpha is set before setMovementParam because the same Paint is used both to render into
        // the cache and to draw the cache.
        paint.setAlpha(alpha);
        mUnifiedMovementProcessor.setMovementParam(aniRotateDegree, paint);
        draw(canvas, paint);
    }

    @Override
    public void drawSpriteSpecial(Canvas canvas, Paint paint){
        // Delegates so that the special path also applies the processor's rotation.
        drawSprite(canvas, paint);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        mDst.left = x - width / 2;
        mDst.top = y - height / 2;
        mDst.right = x + width / 2;
        mDst.bottom = y + height / 2;
        // Nothing is drawn while the cache bitmap is null.
        if(mUnifiedMovementProcessor.bitmap != null)
            canvas.drawBitmap(mUnifiedMovementProcessor.bitmap, null, mDst, paint);
    }
    /**
     * 统一旋转处理
     */
    public static class UnifiedMovementProcessor{
        Bitmap rawBitMap;
        Bitmap bitmap;
        Canvas bitmapCanvas;
        /**
         * NaN compares unequal to every float, so the first call to setMovementParam always
         * renders the cache.
         */
        private float lastRotate = Float.NaN;
        Paint clearPaint = new Paint();

        public UnifiedMovementProcessor(Bitmap bitmap){
            rawBitMap = bitmap;
            // The cache has the raw bitmap's size, so corners rotated outside that area are
            // clipped.
            this.bitmap = Bitmap.createBitmap(rawBitMap.getWidth(),
                    rawBitMap.getHeight(),Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(this.bitmap);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        public void setMovementParam(float rotate, Paint paint){

            // An exact float match skips the clear and redraw entirely.
            if(lastRotate == rotate)
                return;
            lastRotate = rotate;
            Matrix m = new Matrix() ;
            int cx = bitmap.getWidth()/2 ;
            int cy = bitmap.getHeight()/2 ;
            // CLEAR mode wipes the previous frame to transparent, so rotations do not pile up.
            bitmapCanvas.drawPaint(clearPaint);
            // Rotates about the bitmap's centre, for example (50, 30) for a 100x60 bitmap.
            m.setRotate(rotate, cx, cy) ;
            bitmapCanvas.drawBitmap(rawBitMap, m, paint);
        }
    }
}
