package com.tencent.lightsurface.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageSprite extends Sprite {
    public static final String TAG = "ImageSprite";
    private Rect mDst = new Rect();
    public Bitmap bitmap;

    public ImageSprite() {
        super();
    }

    /**
     * @param bm Bitmap
     * @param centerX int
     * @param centerY int
     * @param scaleSize float
     */
    public ImageSprite(Bitmap bm, int centerX, int centerY, float scaleSize) {
        // This overload passes 0, 0 to the base and sizes the sprite from the bitmap times scaleSize.
        super(centerX, centerY, 0, 0);
        this.width = bm != null ? (int) (bm.getWidth() * scaleSize) : 0;
        this.height = bm != null ? (int) (bm.getHeight() * scaleSize) : 0;
        bitmap = bm;
    }

    /**
     * @param bm Bitmap
     * @param centerX int
     * @param centerY int
     * @param width int
     * @param height int
     */
    public ImageSprite(Bitmap bm, int centerX, int centerY, int width, int height) {
        super(centerX, centerY, 0, 0);
        this.width = width;
        this.height = height;
        bitmap = bm;
    }

    /**
     * @param bm Bitmap
     * @param centerX int
     * @param centerY int
     * @param width int
     * @param height int
     */
    public void reset(Bitmap bm, int centerX, int centerY, int width,
            int height) {
        // The rotation pivot moves to the new centre along with the position.
        x = centerX;
        rotateX = x;
        y = centerY;
        rotateY = y;
        this.width = width;
        this.height = height;
        bitmap = bm;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The box is centred on x, y with integer halves, so odd sizes lose a pixel. For example,
        // width 5 at x 10 gives left 8 and right 12, 4 pixels wide.
        mDst.left = x - width / 2;
        mDst.top = y - height / 2;
        mDst.right = x + width / 2;
        mDst.bottom = y + height / 2;
        // A null bitmap draws nothing. The null source rect scales the whole bitmap into mDst.
        if (bitmap != null)
            canvas.drawBitmap(bitmap, null, mDst, paint);
    }
}
