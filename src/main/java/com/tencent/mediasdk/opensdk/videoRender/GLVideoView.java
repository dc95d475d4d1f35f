package com.tencent.mediasdk.opensdk.videoRender;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.texture.BitmapTexture;

/**
 * One video slot of VideoViewHelper: the media pipeline's GL video view plus what the OpenSDK room
 * sets on a slot — mirroring, zoom and pan, a text line, a cover picture
 * (shown instead of the video when the video is not to be drawn) and the loading state.
 */
public class GLVideoView extends com.cyvalix.videoview.GLVideoView {
    private boolean mIsPC;
    private boolean mLoading;
    private boolean mNeedRenderVideo = true;
    private boolean mMirror;
    private boolean mFullScreenBackground;
    private float mScale = 1f;
    private int mOffsetX;
    private int mOffsetY;
    private String mText;
    private float mTextAlpha;
    private int mTextColor;

    public GLVideoView(Context context, GraphicRendererMgr renderMgr) {
        super(context, renderMgr, true);
    }

    public void setRender(String identifier, int videoSrcType) {
        setRender(identifier, false, videoSrcType);
    }

    public void setIsPC(boolean isPC) {
        mIsPC = isPC;
    }

    public boolean isPC() {
        return mIsPC;
    }

    public void enableLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setNeedRenderVideo(boolean need) {
        mNeedRenderVideo = need;
        invalidate();
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
        invalidate();
    }

    public boolean isMirror() {
        return mMirror;
    }

    public void setText(String text, float alpha, int color) {
        mText = text;
        mTextAlpha = alpha;
        mTextColor = color;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setBackground(Bitmap bitmap) {
        mBackground = bitmap == null ? null : new BitmapTexture(bitmap);
        invalidate();
    }

    public void setFullScreenBackground(boolean fullScreen) {
        mFullScreenBackground = fullScreen;
    }

    public float getScale() {
        return mScale;
    }

    /** Zooms to scale around (x, y); the gesture's end (done) keeps it. */
    public void setScale(float scale, int x, int y, boolean done) {
        mScale = Math.max(0.75f, Math.min(5f, scale));
        invalidate();
    }

    /** Pans the picture by (x, y); the gesture's end (done) keeps it. */
    public void setOffset(int x, int y, boolean done) {
        mOffsetX = x;
        mOffsetY = y;
        invalidate();
    }

    @Override
    protected void render(GLCanvas canvas) {
        if (!mNeedRenderVideo || mFullScreenBackground && mBackground != null) {
            renderBackground(canvas);
            return;
        }
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        canvas.translate(mOffsetX, mOffsetY);
        canvas.scale(mScale, mScale, 1f);
        super.render(canvas);
        canvas.restore();
    }
}
