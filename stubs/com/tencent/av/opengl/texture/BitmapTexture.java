/*
 * Stand-in for the QAV SDK: BitmapTexture, a bitmap drawn by a GL view.
 */
package com.tencent.av.opengl.texture;

import android.graphics.Bitmap;

import com.tencent.av.opengl.glrenderer.GLCanvas;

public class BitmapTexture {
    private final Bitmap mBitmap;
    private boolean mOpaque = true;

    public BitmapTexture(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setOpaque(boolean opaque) {
        mOpaque = opaque;
    }

    public boolean isOpaque() {
        return mOpaque;
    }

    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.drawTexture(this, x, y, width, height);
    }
}
