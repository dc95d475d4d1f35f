/*
 * Shows video in a TextureView that keeps the video's aspect ratio instead of stretching it. A
 * caller passes each new video size to updateVideoSize and asks for a new layout when it returns
 * true. onMeasure then shrinks one side of the space it is given to fit that ratio. clearSurface
 * paints the surface black so the last frame no longer shows.
 */
package com.tencent.extroom.shortvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps the size of the video it shows, measures itself to the video's aspect
 * ratio, and can wipe what it last showed.
 */
public class ResizingTextureView extends TextureView implements ClearableSurface {

    /**
     * Both stay 0 until updateVideoSize is called, and while either is 0 onMeasure uses the
     * default size.
     */
    protected int videoWidth;
    protected int videoHeight;

    public ResizingTextureView(Context context) {
        super(context);
    }

    public ResizingTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizingTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ResizingTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @return true when the size changed, so the caller lays the view out again.
     */
    public boolean updateVideoSize(int width, int height) {
        // Returning false for an unchanged size lets the caller skip a layout pass.
        if (width == videoWidth && height == videoHeight) {
            return false;
        }
        videoWidth = width;
        videoHeight = height;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The video size is the size asked for under an UNSPECIFIED spec; otherwise the spec's own
        // size is used.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios by cross-multiplying instead of dividing. For a 1920x1080
            // video in a 1080x1920 space, 1920*1920 > 1080*1080, so the height becomes
            // 1080*1080/1920 = 607.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void clearSurface() {
        SurfaceTexture texture = getSurfaceTexture();
        // The texture is null until the view's surface is available, so there is nothing to paint
        // yet.
        if (texture == null) {
            return;
        }
        android.graphics.Canvas canvas = null;
        try {
            // lockCanvas can return null. Only a canvas that was locked is posted back, and this
            // happens in finally so it is released even if drawing throws.
            canvas = lockCanvas();
            if (canvas != null) {
                canvas.drawColor(android.graphics.Color.BLACK);
            }
        } finally {
            if (canvas != null) {
                unlockCanvasAndPost(canvas);
            }
        }
    }
}
